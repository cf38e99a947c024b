package app.model;

/** A hotel row of Get_Hotel: the same Table columns as app.records.HotelRecord. */
public class HotelDetail extends app.records.HotelRecord {
}
