/*
 * Wraps a single ProcessInfo given at construction and returns it through getBean.
 */
package com.cc.clean.etso.cache.comm.data;

import com.cc.clean.etso.cache.bst.bean.ProcessInfo;

public class BeanHolder {

    /**
     * The constructor always replaces this default instance, so passing null makes getBean return
     * null.
     */
    private ProcessInfo bean = new ProcessInfo();

    public BeanHolder(ProcessInfo bean) {
        this.bean = bean;
    }

    public ProcessInfo getBean() {
        return bean;
    }
}
