/*
 * Type token that lets fastjson parse JSON into a HashMap from String to Boolean.
 */
package com.belsato.cloudbirds.fm.news

import com.alibaba.fastjson.TypeReference

import java.util.HashMap

class StringBoolMapTypeRef internal constructor() : TypeReference<HashMap<String, Boolean>>()
