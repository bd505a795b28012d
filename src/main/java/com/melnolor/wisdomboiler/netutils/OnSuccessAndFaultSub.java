/*
 * Adapts an RxJava observer to a two-method listener. onNext splits responses by status and
 * onError maps exception types to fault messages. A progress dialog is shown when the subscription
 * starts and is dismissed when it completes or fails. The dialog exists only when a Context is
 * given, and it is nulled after completion or error, so later show or dismiss calls do nothing.
 * onCancelProgress disposes the observer if it is still active.
 */
package com.melnolor.wisdomboiler.netutils;

import android.content.Context;
import android.util.Log;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.CustomDialog;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class OnSuccessAndFaultSub extends DisposableObserver<HttpResponse> implements ProgressCancelListener{

    /**
     * Must be non-null, because every callback path calls it without a check.
     */
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;
    private CustomDialog progressDialog;
    private Context context;
    /**
     * Defaults to true, but with the one-argument constructor progressDialog stays null, so no
     * dialog ever appears.
     */
    private boolean showProgress = true;

    /**
     * 创建OnSuccessAndFaultSub，不显示进度框
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    /**
     * 创建OnSuccessAndFaultSub，同时传进来Context
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.context = context;
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        progressDialog = new CustomDialog(context,R.style.CustomDialog);
    }

    /**
     * 创建OnSuccessAndFaultSub，同时传进来Context
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context, boolean showProgress) {
        this.context = context;
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        progressDialog = new CustomDialog(context,R.style.CustomDialog);
        this.showProgress = showProgress;
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {

        // Both checks are needed: showProgress can be false, and progressDialog is null for the
        // listener-only constructor and after onComplete or onError.
        if (showProgress && progressDialog != null)
            progressDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (showProgress && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        // DisposableObserver calls onStart once the upstream subscription is set, so the dialog
        // appears before any response arrives.
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
        // Dropping the reference turns any later show or dismiss into a no-op.
        progressDialog = null;
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        try {
            // The checks run in order and the first matching exception type picks the message;
            // HttpException further separates status 504, status 404 and every other code.
            if (e instanceof SocketTimeoutException) {
                // 超时只在finally中统一回调
            } else if (e instanceof ConnectException) {
                mOnSuccessAndFaultListener.onFault("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
            } else if (e instanceof SSLHandshakeException) {
                mOnSuccessAndFaultListener.onFault("\u5b89\u5168\u8bc1\u4e66\u5f02\u5e38");
            } else if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                if(code == 504){
                    mOnSuccessAndFaultListener.onFault("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001");
                }else if(code == 404){
                    mOnSuccessAndFaultListener.onFault("\u8bf7\u6c42\u7684\u5730\u5740\u4e0d\u5b58\u5728");
                }else{
                    mOnSuccessAndFaultListener.onFault("\u8bf7\u6c42\u5931\u8d25");
                }
            } else if (e instanceof UnknownHostException) {
                mOnSuccessAndFaultListener.onFault("\u57df\u540d\u89e3\u6790\u5931\u8d25");
            } else {
                // Any other throwable is reported with its own message after an error prefix; the
                // text reads null when the exception has no message.
                mOnSuccessAndFaultListener.onFault("error:" + e.getMessage());
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
        finally {
            // Timeouts have no message above, so the listener gets theirs here.
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
            if (e instanceof SocketTimeoutException)
                mOnSuccessAndFaultListener.onFault("error:" + e.getMessage());
            // The dialog is dismissed for every error type, including when the listener threw.
            dismissProgressDialog();
            progressDialog = null;
        }


    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(HttpResponse t) {
        try {
            //resultCode = 0;        表示成功

            String resultCode = t.getStatus();
            Log.e("resultCode",resultCode+"");
            // If getStatus returns null, the equals call throws, the catch below prints the
            // exception and neither callback runs; an exception from a listener is swallowed the
            // same way.
            if (resultCode.equals("0")) {
                mOnSuccessAndFaultListener.onSuccess(t);
            } else {
                String errorMsg = t.getMessage();
                // The message comes straight from the response and may be null; it is passed to
                // onFault unchanged.
                mOnSuccessAndFaultListener.onFault(errorMsg);
                Log.e("OnSuccessAndFaultSub", "errorMsg: " + errorMsg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // Only the subscription is disposed here; this method does not dismiss the dialog.
        if (!this.isDisposed()) {
            this.dispose();
        }
    }
}
