// Stand-in for the maker's base library: remembers which Activity is the login page.
package com.jereibaselibrary.cache;

public class OwnCache {
    private static final OwnCache INSTANCE = new OwnCache();
    private Class<?> loginPage;

    public static OwnCache getInstance() {
        return INSTANCE;
    }

    public Class<?> getLoginPage() {
        return loginPage;
    }

    public void setLoginPage(Class<?> loginPage) {
        this.loginPage = loginPage;
    }
}
