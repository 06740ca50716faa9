package com.melnotia.financeapp.entities.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server's answer. As a parser it reads the envelope {"code":..,"msg":..,"data":..}: parse
 * keeps code and msg and returns "data" converted with Gson. As a response type (the T of a
 * GsonRequest) Gson fills it from "data" itself: status, message, result.data, data, ...
 */
public class BaseResponseWrapper<T> implements ResponseWrapper {

    /**
     * resultCode of a failed operation.
     */
    public static final int FAILED_CODE = 1;

    private String code;
    private String msg;
    private T data;
    private String status;
    private String message;
    private Result<T> result;
    private T resObj;
    private int restcode;
    private int resultCode;
    private boolean success;

    @Override
    public <E> E parse(String jsonStr, Class<E> type) {
        return parse(jsonStr, (Type) type);
    }

    @Override
    public <E> E parse(String jsonStr, Type type) {
        JsonObject envelope = JsonParser.parseString(jsonStr).getAsJsonObject();
        code = getString(envelope, "code");
        msg = getString(envelope, "msg");
        JsonElement dataElement = envelope.get("data");
        if (type == null || dataElement == null || dataElement.isJsonNull()) {
            return null;
        }
        return new Gson().fromJson(dataElement, type);
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result<T> getResult() {
        return result;
    }

    public T getResObj() {
        return resObj;
    }

    public int getRestcode() {
        return restcode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * A page of items: {"data":[...]}.
     */
    public static class Result<E> {
        private List<E> data;

        public List<E> getData() {
            return data;
        }
    }

    /**
     * For answers whose content is not needed beyond these flags.
     */
    public static class EmptyEntity {
        private String code;
        private String msg;
        private String status;
        private String message;
        private String result;
        private int resultCode;
        private String resultMsg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getResult() {
            return result;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }

    /**
     * An operation's result and its description.
     */
    public static class SimpleResponse {
        private String result;
        private String resultdesc;

        public String getResult() {
            return result;
        }

        public String getResultdesc() {
            return resultdesc;
        }
    }
}
