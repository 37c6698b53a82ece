/*
 * Shows a bottom sheet of share targets and runs the chosen share through one reused ShareAction.
 * A tap shows a non-cancellable progress HUD, sets the platform, lets the callback fill in content
 * through onShareReady, calls share and then closes the sheet. The listener installed in init
 * closes the HUD on every outcome and relays that outcome to the callback. The WeChat, moments and
 * QQ targets first check that the app is installed and only show a toast when it is not, while
 * Weibo has no such check.
 */
package com.telriria.gamingcommunity.utils

import android.app.Activity
import android.support.design.widget.BottomSheetDialog
import android.widget.ImageView
import android.widget.TextView
import com.telriria.gamingcommunity.R
import com.kaopiz.kprogresshud.KProgressHUD
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * activity backs the HUD, the share action, the sheet and the install checks; callback may be
 * null, and shares still run in that case without any notification.
 */
class ShareDialog(private val activity: Activity, private val callback: ShareCallback?) {

    /**
     * onShareReady is the only hook called before share(), with the platform already set, so any
     * content must be attached to shareAction there; the other methods mirror the listener
     * outcomes.
     */
    interface ShareCallback {
        fun onShareStart(shareTo: SHARE_MEDIA?)
        fun onShareReady(shareAction: ShareAction, shareTo: SHARE_MEDIA)
        fun onShareResult(shareTo: SHARE_MEDIA?)
        fun onShareCancel(shareTo: SHARE_MEDIA?)
        fun onShareError(shareTo: SHARE_MEDIA?, throwable: Throwable?)
    }

    /**
     * Not cancellable, so the user cannot dismiss it; it closes only from the listener below,
     * either on start or on a final outcome.
     */
    private val progressHud =
        KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .setLabel(activity.getString(R.string.loading))
            .setCancellable(false)

    /**
     * Built once and reused for every tap, so the platform and anything set in onShareReady carry
     * over until they are overwritten.
     */
    private val shareAction = ShareAction(activity)
    private val bottomSheetDialog = BottomSheetDialog(activity)

    init {
        // Each outcome both notifies the callback and dismisses the HUD, so the spinner is closed
        // however the share ends.
        shareAction.setCallback(object : UMShareListener {
            override fun onResult(shareTo: SHARE_MEDIA?) {
                this@ShareDialog.callback?.onShareResult(shareTo)
                progressHud.dismiss()
            }

            override fun onCancel(shareTo: SHARE_MEDIA?) {
                this@ShareDialog.callback?.onShareCancel(shareTo)
                progressHud.dismiss()
            }

            override fun onError(shareTo: SHARE_MEDIA?, throwable: Throwable?) {
                this@ShareDialog.callback?.onShareError(shareTo, throwable)
                progressHud.dismiss()
            }

            // Unlike the other handlers, onStart dismisses the HUD before notifying the callback,
            // so the HUD is already gone when onShareStart runs.
            override fun onStart(shareTo: SHARE_MEDIA?) {
                progressHud.dismiss()
                this@ShareDialog.callback?.onShareStart(shareTo)
            }
        })

        // init shared dialog
        bottomSheetDialog.apply {
            setContentView(R.layout.shared_dialog)
            // The !! assumes shared_dialog holds all five views; a missing id throws while the
            // dialog is being constructed.
            findViewById<ImageView>(R.id.iv_wechat)!!.setOnClickListener {
                shareWechat()
            }
            findViewById<ImageView>(R.id.iv_wechat_friends)!!.setOnClickListener {
                shareWechatCircle()
            }
            findViewById<ImageView>(R.id.iv_qq)!!.setOnClickListener {
                shareQq()
            }
            findViewById<ImageView>(R.id.iv_weibo)!!.setOnClickListener {
                shareWeibo()
            }
            findViewById<TextView>(R.id.tv_shared_cancel)!!.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }
    }

    fun show() {
        // The isShowing guard makes repeated calls to show harmless while the sheet is already
        // open.
        if (!bottomSheetDialog.isShowing)
            bottomSheetDialog.show()
    }

    private fun shareWeibo() {
        showProgress()
        // The share is sent, and its listener closes the progress, with or without a callback.
        shareAction.setPlatform(SHARE_MEDIA.SINA)
        callback?.onShareReady(shareAction, SHARE_MEDIA.SINA)
        shareAction.share()
        bottomSheetDialog.dismiss()
    }

    private fun shareWechatCircle() {
        // The check uses WEIXIN, the same app as shareWechat, while the share itself targets
        // WEIXIN_CIRCLE.
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // This branch passes the resource id to ToastUtils, whereas shareQq and shareWechat
            // pass the resolved string.
            ToastUtils.show(R.string.not_install_wechat)
            bottomSheetDialog.dismiss()
            return
        } else {
            showProgress()
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            callback?.onShareReady(shareAction, SHARE_MEDIA.WEIXIN_CIRCLE)
            shareAction.share()
            bottomSheetDialog.dismiss()
        }
    }

    private fun shareQq() {
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
            ToastUtils.show(activity.getString(R.string.not_install_qq))
            bottomSheetDialog.dismiss()
            return
        } else {
            showProgress()
            shareAction.setPlatform(SHARE_MEDIA.QQ)
            callback?.onShareReady(shareAction, SHARE_MEDIA.QQ)
            shareAction.share()
            bottomSheetDialog.dismiss()
        }
    }

    private fun shareWechat() {
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(activity.getString(R.string.not_install_wechat))
            bottomSheetDialog.dismiss()
            return
        } else {
            showProgress()
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
            callback?.onShareReady(shareAction, SHARE_MEDIA.WEIXIN)
            shareAction.share()
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Shows the HUD only when it is not already up, so two quick taps do not call show twice.
     */
    private fun showProgress() {
        if (!progressHud.isShowing)
            progressHud.show()
    }

}
