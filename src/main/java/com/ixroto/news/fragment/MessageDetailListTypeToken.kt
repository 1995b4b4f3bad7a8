/*
 * Subclassing Guava's TypeToken keeps the List<MessageDetail> type argument available at runtime.
 */
package com.ixroto.news.fragment

import com.google.common.reflect.TypeToken
import com.ixroto.base.bean.MessageDetail

class MessageDetailListTypeToken : TypeToken<List<MessageDetail>>()
