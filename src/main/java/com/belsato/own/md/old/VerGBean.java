package com.belsato.own.md.old;

/**
 * One entry of the version list that VerGListTypeToken reads; its readers read no field of it.
 */
public class VerGBean {
}
