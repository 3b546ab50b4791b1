/*
 * An order record built by channelPayOrder from the server's order_id and product_id plus the
 * requested money, with status PAYING. It is then kept in MasterAPI for getPayOrder. money has a
 * setter but no getter in this class.
 */
package com.sp.sdk.entity;

public class PayOrder {
    private String orderid;
    private String productid;
    private String money;
    private int status;
    private String msg;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
