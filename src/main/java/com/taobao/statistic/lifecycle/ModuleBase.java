/*
 * Keeps the engine passed at construction so subclasses can reach it through the protected engine
 * field.
 */
package com.taobao.statistic.lifecycle;

import com.taobao.statistic.core.StatisticEngine;

public class ModuleBase extends Module{
	protected StatisticEngine engine=null;
	public ModuleBase(StatisticEngine eigen){
		this.engine=eigen;
	}
}
