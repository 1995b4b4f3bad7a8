package com.belsato.own.md.old;

import java.io.Serializable;

/**
 * One event of the older news list (NewsAdapter, Opera.NewsAdd): a message, NewsBean, whose row
 * (NewsView) reads its fields.
 */
public class EventBaseBean implements Serializable {
}
