package com.belsato.cloudbirds.fm.login

import com.belsato.own.md.old.GsonResultBean
import com.belsato.own.md.old.UserInfoThree
import com.google.gson.reflect.TypeToken

/*
 * @Description: 泛型实体类解析转换
 */
class LoginUserInfoThreeAltTypeToken : TypeToken<GsonResultBean<UserInfoThree>>()
