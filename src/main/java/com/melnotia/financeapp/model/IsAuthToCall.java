package com.melnotia.financeapp.model;

/**
 * 业务的次数查询
 */
public interface IsAuthToCall {
    //获取联系方式的次数限制
    void getAuth(String businessId,String type,GetAuthListener listener);
    //保存操作
    void saveBusinessContact(String businessId,String type,SaveBusinessListener listener);
}
