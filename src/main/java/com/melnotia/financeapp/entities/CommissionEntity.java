package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * The user's total commission and the deals it comes from.
 */
public class CommissionEntity {

    private String commissions;
    private List<CommissionDetail> detail;

    public String getCommissions() {
        return commissions;
    }

    public List<CommissionDetail> getDetail() {
        return detail;
    }

    /**
     * One deal: type "0" my customer, "1" second-level, "2" third-level customer.
     */
    public static class CommissionDetail {
        private String money;
        private String pname;
        private String commission;
        private String name;
        private String type;

        public String getMoney() {
            return money;
        }

        public String getPname() {
            return pname;
        }

        public String getCommission() {
            return commission;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
