// Stand-in for the push SDK: the alias/tag result callback type (the app passes null).
package cn.jpush.android.api;

public interface TagAliasCallback {
}
