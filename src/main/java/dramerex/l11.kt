/*
 * Icon ad request that reports the ICON_AD type.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.iconad.IconRequest

internal class l11(val iconRequest: IconRequest) : ju3 {
  override suspend fun c() = iu0(k11(iconRequest))

  override fun a() = iv0.ICON_AD
}
