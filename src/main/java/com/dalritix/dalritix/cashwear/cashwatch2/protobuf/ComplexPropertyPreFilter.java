package com.dalritix.dalritix.cashwear.cashwatch2.protobuf;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks the JSON keys written per class: a key in its class's excludes is left out; a class with
 * includes writes only those keys.
 */
public class ComplexPropertyPreFilter implements ExclusionStrategy {
    private Map<Class<?>, String[]> includes = new HashMap<>();
    private Map<Class<?>, String[]> excludes = new HashMap<>();

    public void setIncludes(Map<Class<?>, String[]> includes) {
        this.includes = includes;
    }

    public void setExcludes(Map<Class<?>, String[]> excludes) {
        this.excludes = excludes;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        String[] excluded = excludes.get(field.getDeclaringClass());
        if (excluded != null && Arrays.asList(excluded).contains(field.getName())) {
            return true;
        }
        String[] included = includes.get(field.getDeclaringClass());
        return included != null && !Arrays.asList(included).contains(field.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> type) {
        return false;
    }
}
