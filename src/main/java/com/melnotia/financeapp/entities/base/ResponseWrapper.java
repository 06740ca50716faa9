/*
 * Parses a JSON string into either a plain class or a generic Type.
 */
package com.melnotia.financeapp.entities.base;

import java.lang.reflect.Type;

public interface ResponseWrapper {
    public <T> T parse(String jsonStr, Class<T> type);

    public <T> T parse(String jsonStr, Type type);
}
