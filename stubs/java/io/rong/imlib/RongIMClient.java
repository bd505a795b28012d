/*
 * Stand-in for the chat SDK's client (RongCloud IMLib): the listener and callback types that the
 * app implements. The work is done in io.rong.imkit.RongIM.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface OnReceiveMessageListener {
        /** left: 还有多少条消息待收 */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, TOKEN_INCORRECT
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** RongIM.init 之前就连接 */
        NOT_INIT
    }
}
