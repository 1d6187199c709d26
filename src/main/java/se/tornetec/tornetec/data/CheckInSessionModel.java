/*
 * Serializable entry of the check-in list: a session's names and times plus checked and total
 * counts of tickets and people, each possibly null.
 */
package se.tornetec.tornetec.data;

import java.io.Serializable;

public class CheckInSessionModel implements Serializable {
    public Integer session_id = null;
    public String event_name = null;
    public String venue = null;
    public String start = null;
    public Integer checked_tickets = null;
    public Integer total_tickets = null;
    public Integer checked_people = null;
    public Integer total_people = null;
}
