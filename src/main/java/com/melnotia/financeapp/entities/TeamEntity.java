package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * Commission of the user's team (team) and of the user (me), with the team members.
 */
public class TeamEntity {

    private String team;
    private String me;
    private List<TeamDetail> detail;

    public String getTeam() {
        return team;
    }

    public String getMe() {
        return me;
    }

    public List<TeamDetail> getDetail() {
        return detail;
    }

    /**
     * A team member and the commission earned through them.
     */
    public static class TeamDetail {
        private String name;
        private String commission;

        public String getName() {
            return name;
        }

        public String getCommission() {
            return commission;
        }
    }
}
