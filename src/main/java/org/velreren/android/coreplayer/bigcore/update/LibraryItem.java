/*
 * Describes one downloadable library zip by its identifiers, expected CRC and size, and download
 * URL, with equality based on those values.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import org.velreren.basecore.utils.StringUtils;

public class LibraryItem {
  /**
   * Expected size in bytes; a download counts as complete once the file length reaches it.
   */
  public long fileSize;
  public String kernelId = "";
  public String zipId = "";
  public String version = "";
  public String crcValue = "";
  public String downloadUrl = "";

  /**
   * Requires a zipId, a CRC value and a size of at least 1; kernelId, version and downloadUrl are
   * not checked here.
   */
  public boolean isValidate() {
    return !TextUtils.isEmpty(this.zipId) && !TextUtils.isEmpty(this.crcValue) && this.fileSize >= 1;
  }

  public String toString() {
    return "LibraryItem [ kernelId:" + StringUtils.toStr(this.kernelId, "") + ", zipId: " + StringUtils.toStr(this.zipId, "") + ", version: " + StringUtils.toStr(this.version, "") + ", crcValue: " + StringUtils.toStr(this.crcValue, "") + ", downloadUrl: " + StringUtils.toStr(this.downloadUrl, "") + ", fileSize:" + StringUtils.toStr(this.fileSize, "") + " ]";
  }

  /**
   * Hashes a subset of the fields that equals compares, so equal items always get the same hash;
   * fileSize is left out.
   */
  public int hashCode() {
    return this.kernelId.hashCode() + this.zipId.hashCode() + this.version.hashCode() + this.crcValue.hashCode();
  }

  public boolean equals(Object obj) {
      if ((obj != null) && ((obj instanceof LibraryItem))) {
          LibraryItem objLib = (LibraryItem) obj;
          if (!TextUtils.equals(this.kernelId, objLib.kernelId)) return false;
          else if (!TextUtils.equals(this.zipId, objLib.zipId)) return false;
          else if (!TextUtils.equals(this.version, objLib.version)) return false;
          else if (!TextUtils.equals(this.crcValue, objLib.crcValue)) return false;
          else if (this.fileSize != objLib.fileSize) return false;
          else return true;
    }
    return false;
  }

  /**
   * Delegates to the zip file name prefix that LibraryPersistenceOperator builds for this item.
   */
  public String generateUniqueKey() {
    return LibraryPersistenceOperator.getZipFileNamePreFix(this);
  }
}
