package net.galbemex.syy.bean;

/**
 * 地图聚合点中的一项
 */
public interface ClusterItem {
}
