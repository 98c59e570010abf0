// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
    private final String name;

    private DataKey(String name) {
        this.name = name;
    }

    public static <T> DataKey<T> create(String name) {
        return new DataKey<>(name);
    }

    public String getName() {
        return name;
    }

    public boolean is(String dataId) {
        return name.equals(dataId);
    }

    @SuppressWarnings("unchecked")
    public T getData(DataContext dataContext) {
        return (T) dataContext.getData(name);
    }

    @SuppressWarnings("unchecked")
    public T getData(DataProvider dataProvider) {
        return (T) dataProvider.getData(name);
    }
}
