package app.model;

/** An attendance row of getOfficerAttendance: the same Table columns as app.records.DutyAttendance. */
public class DutyAttendance extends app.records.DutyAttendance {
}
