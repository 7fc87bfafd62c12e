package net.galbemex.syy.ui.account;

/**
 * 账号详情：与“我的资料”同一个接口（mobile/user/info）的回答
 */
public class UserInfoEntity extends net.galbemex.syy.ui.mine.UserInfoEntity {
}
