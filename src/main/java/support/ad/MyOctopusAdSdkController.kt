/*
 * Supplies the OctopusAdSdkController base with device identifiers. Phone-state use is refused,
 * while the IMEI comes from PrivacyApi and the OAID from QyContext, both using ctx.
 */
package support.ad

import android.content.Context

import com.octopus.ad.OctopusAdSdkController
import com.velreren.baselib.privacy.PrivacyApi

import org.velreren.context.QyContext

class MyOctopusAdSdkController(val ctx: Context) : OctopusAdSdkController() {
    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun getImei(): String? {
        return PrivacyApi.getPhIme(ctx)
    }

    override fun getOaid(): String? {
        return QyContext.getOAID(ctx)
    }
}
