// The voice add-ons' cloud upload task. The home AI SDK's UploadData of the first commit is the
// same upload task (the same upload SDK in another package), so this one joins it.
package com.valrovia.addon.sdk.cloud.upload.api.common.entity;

public class UploadData extends com.iqiyi.homeai.sdk.cloud.upload.api.common.entity.UploadData {
}
