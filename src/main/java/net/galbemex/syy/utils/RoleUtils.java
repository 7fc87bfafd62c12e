/*
 * Reads the logged-in user's scope from App and treats a scope of exactly 1 as an employee.
 */
package net.galbemex.syy.utils;

import net.galbemex.syy.App;
import net.galbemex.syy.bean.LoginEntity;

/**
 * 当前用户的角色判断
 */
public class RoleUtils {

    /**
     * 普通员工：数据范围 scope 为 1（只看本人的数据），没有下属可查看。未登录时为 false。
     */
    public static boolean checkIsEmployee() {
        LoginEntity.DataBean user = App.getUser_2();
        // equals on a boxed 1 makes a null scope give false instead of throwing on unboxing.
        return user != null && Integer.valueOf(1).equals(user.getScope());
    }
}
