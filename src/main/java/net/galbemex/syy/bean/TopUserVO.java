/*
 * Read-only row with two int values, number and con, which read 0 when unset, and two strings,
 * realname and dept_name.
 */
package net.galbemex.syy.bean;

public class TopUserVO {

    private int number;
    private int con;
    private String realname;
    private String dept_name;

    public int getNumber() {
        return number;
    }

    public int getCon() {
        return con;
    }

    public String getRealname() {
        return realname;
    }

    public String getDept_name() {
        return dept_name;
    }
}
