/*
 * Builds a WeChat image message with a JPEG thumbnail and sends it to a chat through the WeChat
 * open SDK, using the application context.
 */
package com.norretia.look.playlet.util

import android.graphics.Bitmap
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.ShareType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

object WxShare {
    /** Shares an image to a WeChat chat, with a thumbnail 150 pixels wide. */
    fun shareToWeChatImage(bmp: Bitmap, shareType: ShareType, width: Int, height: Int) {
        // The thumbnail keeps the image's aspect ratio at 150 wide: 1080x1920 gives 150x266. Both
        // maxOf calls guard against a zero width or a computed height of 0.
        val thumb = Bitmap.createScaledBitmap(bmp, 150, maxOf(1, 150 * height / maxOf(1, width)), true)
        val message = WXMediaMessage(WXImageObject(bmp))
        message.thumbData = ByteArrayOutputStream().also { thumb.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        val req = SendMessageToWX.Req()
        // A transaction string made distinct by the current time, which names this request.
        req.transaction = "img" + System.currentTimeMillis()
        req.message = message
        req.scene = when (shareType) {
            ShareType.Friend -> SendMessageToWX.Req.WXSceneSession
        }
        WXAPIFactory.createWXAPI(CkMyApplication.CONTEXT, "", true).sendReq(req)
    }
}
