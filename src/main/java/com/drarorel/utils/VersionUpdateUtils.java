package com.drarorel.utils;

/**
 * 版本升级
 * 
 */
public class VersionUpdateUtils {

}
