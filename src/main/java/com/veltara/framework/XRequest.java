/*
 * Base request type whose clone gives a shallow field-by-field copy, so nested objects stay shared
 * with the original.
 */
package com.veltara.framework;

/**
 * 业务请求对象的基类，发送前复制一份，调用方之后的修改不影响已发出的请求
 */
public abstract class XRequest implements Cloneable {

    /**
     * 浅复制；不支持复制时返回自身
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // XRequest implements Cloneable, so this branch is not reached for its subclasses.
            return this;
        }
    }
}
