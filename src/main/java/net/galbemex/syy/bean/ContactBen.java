/*
 * Mutable name and phone pair; with no constructor taking them, both start null until the setters
 * run.
 */
package net.galbemex.syy.bean;

/**
 * 通讯录中选出的联系人
 */
public class ContactBen {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
