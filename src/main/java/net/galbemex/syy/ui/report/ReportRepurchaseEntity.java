package net.galbemex.syy.ui.report;

/**
 * 复购率报表：与渗透率报表同样的按月汇总行和明细行
 */
public class ReportRepurchaseEntity extends ReportMarketEntity {
}
