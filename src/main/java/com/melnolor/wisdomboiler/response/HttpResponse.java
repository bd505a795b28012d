/*
 * Envelope for server replies. Callers check status, then read data, which is an untyped Object,
 * along with the optional paging block and the extra string fields that some calls fill. There are
 * no setters, so the JSON deserializer writes the fields directly.
 */
package com.melnolor.wisdomboiler.response;

/**
 * 服务器的统一应答：status 为 "0" 表示成功，否则 message 为错误提示
 */
public class HttpResponse {
    private String status;
    private String message;
    private Object data;
    private PageModel pageModel;
    private String code;
    private String token;
    private String key;
    private String value;
    private String queueId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getQueueId() {
        return queueId;
    }

    @Override
    public String toString() {
        // Prints only status, message and data, which leaves paging, token and the other strings
        // out of logs.
        return "HttpResponse{status='" + status + "', message='" + message + "', data=" + data + "}";
    }

    /**
     * 分页：当前页（从 1 开始）、每页条数、总条数
     */
    public static class PageModel {
        /**
         * All three are ints and read 0 when the reply has no value, so 0 can mean either absent
         * or empty.
         */
        private int currentPage;
        private int pageNum;
        private int countNum;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getCountNum() {
            return countNum;
        }
    }
}
