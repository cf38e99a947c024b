package app.model;

/** A record person row of Get_MCR2: the same Table columns as app.records.AssignedItem. */
public class CaseRecord extends app.records.AssignedItem {
}
