package com.belsato.own.md.old;

/**
 * The signed-in user as the older server gives it after an account sign-in.
 */
public class UserInfo {
    public int id;
    public String email;
    public String phone;
    public String pwd;
    public String token;
    public String userType;
}
