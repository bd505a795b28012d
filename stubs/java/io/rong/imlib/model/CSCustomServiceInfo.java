/*
 * Stand-in for the chat SDK's customer service visitor info (RongCloud IMLib): the nick name the
 * user chats under with customer service, made by its Builder.
 */
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String nickName;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
