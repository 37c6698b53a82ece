/*
 * Sends like, collect and comment requests through the shared API service and passes the results
 * to an optional callback. Each method builds a request body, runs the call through
 * RxTransformers.transformer bound to the activity, and subscribes with a BaseObserver. Only
 * onSuccess is overridden, so the callback hears about successful replies alone, and errors are
 * left to BaseObserver. A null callback still sends the request but discards the reply.
 */
package com.telriria.gamingcommunity.utils

import android.app.Activity
import com.telriria.gamingcommunity.core.api.ApiClient
import com.telriria.gamingcommunity.core.api.BaseObserver
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody
import com.telriria.gamingcommunity.core.api.requstbody.PublishCommentRequestBody
import com.telriria.gamingcommunity.core.data.bean.Comment
import com.telriria.gamingcommunity.ui.callback.ResultCallback

class InteractionApi {

    companion object {
        @JvmStatic
        fun praise(
            activity: Activity,
            id: Int,
            isPraise: Boolean,
            type: Int,
            callback: ResultCallback<String>?
        ) {
            // The caller's type picks the target; true sends otype 1 (like) and false 0 (undo).
            val otype = if (isPraise) 1 else 0
            // PraiseRequestBody takes type first, then id, then otype, while CollectRequestBody
            // below takes id before type, so the argument order differs between the two bodies.
            ApiClient.getApiService().praise(
                PraiseRequestBody(type, id, otype)
            ).compose(RxTransformers.transformer(activity))
                .subscribe(object : BaseObserver<String>(activity) {
                    override fun onSuccess(data: String?, message: String?) {
                        // data and message are forwarded unchanged and may both be null.
                        callback?.onResult(data, message)
                    }
                })
        }

        @JvmStatic
        fun collect(
            activity: Activity,
            id: Int,
            isCollect: Boolean,
            type: Int,
            callback: ResultCallback<String>?
        ) {
            // Same mapping as praise: true sends otype 1 (collect), false 0 (undo).
            val otype = if (isCollect) 1 else 0
            ApiClient.getApiService()
                .collect(CollectRequestBody(id, type, otype))
                .compose(RxTransformers.transformer(activity))
                .subscribe(object : BaseObserver<String>(activity) {
                    override fun onSuccess(data: String?, message: String?) {
                        callback?.onResult(data, message)
                    }
                })
        }

        @JvmStatic
        fun publishComment(
            activity: Activity,
            id: Int,
            targetId: Int,
            parentId: Int,
            commentContent:String,
            type: Int,
            callback: ResultCallback<Comment>?
        ) {
            // The five parameters go into the body in their declared order; no check is made on
            // commentContent, so an empty string is sent as is.
            ApiClient.getApiService().publishComment(
                PublishCommentRequestBody(
                    id,
                    targetId,
                    parentId,
                    commentContent,
                    type
                )
            ).compose(RxTransformers.transformer(activity))
                .subscribe(object : BaseObserver<Comment>(activity) {
                    override fun onSuccess(data: Comment?, message: String?) {
                        // The callback receives the Comment parsed from the reply, which may be
                        // null.
                        callback?.onResult(data, message)
                    }
                })
        }
    }
}
