/*
 * Stores one node record: identifiers (nodeId, parentId, nodeNo, nodePath, lvl), an order number,
 * display texts, actions and a set of int flags, each behind a bare getter and setter. Nothing
 * here checks that parentId, lvl and nodePath agree with one another, and no value is computed
 * from another.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class Model {

    private int nodeId;
    /**
     * lvl is stored as given; it is not derived from nodePath or parentId, so changing one leaves
     * the others as they were.
     */
    private int lvl;
    private String nodePath;
    /**
     * orderNum is only stored; the class has no compareTo or equals, so any sort by this value,
     * and the handling of equal values, is up to the caller.
     */
    private int orderNum;
    private String title;
    private String pageKeywords;
    /**
     * parentId is an int, so an unset value reads as 0, the same as an explicit 0, and code cannot
     * tell the two apart.
     */
    private int parentId;
    private String urlTarget;
    private String appIconUrl;
    private String nodeNo;
    /**
     * isAppShow, isVisible, isOutLinks and isLogin are ints rather than booleans, so any value can
     * be stored; a new object has all four at 0.
     */
    private int isAppShow;
    private int isVisible;
    private String nodeType;
    private String nodeName;
    /**
     * appAction and action are separate strings; setting one never changes the other.
     */
    private String appAction;
    private String action;
    private String pageDescription;
    private int isOutLinks;
    private int isLogin;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public String getNodePath() {
        return nodePath;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsAppShow() {
        return isAppShow;
    }

    public void setIsAppShow(int isAppShow) {
        this.isAppShow = isAppShow;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageKeywords() {
        return pageKeywords;
    }

    public void setPageKeywords(String pageKeywords) {
        this.pageKeywords = pageKeywords;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getIsOutLinks() {
        return isOutLinks;
    }

    public void setIsOutLinks(int isOutLinks) {
        this.isOutLinks = isOutLinks;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public void setUrlTarget(String urlTarget) {
        this.urlTarget = urlTarget;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getAppAction() {
        return appAction;
    }

    public void setAppAction(String appAction) {
        this.appAction = appAction;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPageDescription() {
        return pageDescription;
    }

    public void setPageDescription(String pageDescription) {
        this.pageDescription = pageDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }
}
