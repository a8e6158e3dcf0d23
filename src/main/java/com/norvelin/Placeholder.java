package com.norvelin;

/**
 * 占位类
 */

public class Placeholder {

}
