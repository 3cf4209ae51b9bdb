package com.elvovia.ad.internal.util;

/**
 * Empty base of the result variants such as ErrorResult.
 */
public abstract class BaseResult {
}
