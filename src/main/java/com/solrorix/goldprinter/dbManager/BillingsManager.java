/*
 * Reads and writes bill rows in one SQLite table and maps each row to and from BillData. Most
 * queries are limited to the current company or user, whose ids come from PreferenceUtils. Every
 * method takes the database from dbHelper and keeps it, with its last cursor, in two shared
 * fields, then ends with closeDb; isBillExists is the exception and closes only its own cursor, so
 * checkAddUpdateBills can call it between writes. The filter methods build one SQL string clause
 * by clause and keep a parallel list of bound values in placeholder order. No method removes rows:
 * deletion sets is_deleted and clears is_synchronized.
 */
package com.solrorix.goldprinter.dbManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solrorix.goldprinter.fragments.ReportFragment;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.Debugger;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingsManager{

	/**
	 * Name of the table every query here reads or writes. The column-name constants below are used
	 * both to build SQL text and to look up cursor columns by name, so each one must match the
	 * table's schema exactly.
	 */
	public static final String BillingsTable = "BillingsTable";
	public static final String id = "id";
	public static final String bill_id = "bill_id";
	/**
	 * Integer id stored with each bill; getMaxPureBillId reads its largest value across the
	 * current user's rows.
	 */
	public static final String pure_bill_id = "pure_bill_id";
	public static final String user_id = "user_id";
	public static final String company_id = "company_id";
	/**
	 * Rows with 0 are the ones getAllBillsByUserToSync and getUnSynchronizeDataCount pick up.
	 * updateBillSynchronized and checkAddUpdateBills set it to 1, and both delete methods set it
	 * back to 0.
	 */
	public static final String is_synchronized = "is_synchronized";
	/**
	 * Every filter treats 1 and 0 as the two sides. getOpeningBalance adds up rows with 1 and
	 * subtracts rows with 0, and getBillDetail(String) considers only rows with 1.
	 */
	public static final String issued_received = "issued_received";
	public static final String issued_id = "issued_id";
	/**
	 * field1 to field15 are text columns that the methods also address by a 0-based index, where 0
	 * is field1 and 14 is field15. field1 and field2 also serve as exact-match filters, and the
	 * keyword filter searches all fifteen.
	 */
	public static final String field1 = "field1";
	public static final String field2 = "field2";
	public static final String field3 = "field3";
	public static final String field4 = "field4";
	public static final String field5 = "field5";
	public static final String field6 = "field6";
	public static final String field7 = "field7";
	public static final String field8 = "field8";
	public static final String field9 = "field9";
	public static final String field10 = "field10";
	public static final String field11 = "field11";
	public static final String field12 = "field12";
	public static final String field13 = "field13";
	public static final String field14 = "field14";
	public static final String field15 = "field15";
	public static final String pcs = "pcs";
	public static final String pcs_weight = "pcs_weight";
	public static final String gross_weight = "gross_weight";
	public static final String t1_weight = "t1_weight";
	public static final String t2_weight = "t2_weight";
	public static final String net_weight = "net_weight";
	public static final String unit = "unit";
	public static final String melting_karat = "melting_karat";
	public static final String melting_karat_weight = "melting_karat_weight";
	public static final String loss_damage = "loss_damage";
	public static final String loss_damage_weight = "loss_damage_weight";
	public static final String pure_weight = "pure_weight";
	public static final String labour_charge = "labour_charge";
	public static final String rate = "rate";
	public static final String amount = "amount";
	public static final String is_ready = "is_ready";
	/**
	 * Soft-delete flag. The report and lookup queries keep only rows with 0. The sync reads do not
	 * test it, so rows marked deleted still appear in the unsynchronized list.
	 */
	public static final String is_deleted = "is_deleted";
	public static final String created_date = "created_date";
	public static final String updated_date = "updated_date";
	/**
	 * Only checkAddUpdateBills writes this column; getLastUpdatedDate reads its maximum over
	 * synchronized rows.
	 */
	public static final String server_updated_date = "server_updated_date";

	/**
	 * Obtained once in the constructor. Each method asks it for the database again, because
	 * closeDb closes the one used by the previous call.
	 */
	private DbHelper dbHelper;
	/**
	 * Shared by every method and replaced on each call, together with cursor. Two calls on one
	 * instance that overlap, for example from different threads, would overwrite or close each
	 * other's handles.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Holds the latest query's cursor until closeDb closes it. getOpeningBalance and isBillExists
	 * also close cursors themselves.
	 */
	private Cursor cursor = null;

	/**
	 * Only stores the helper; no database is opened until a method runs.
	 */
	public BillingsManager(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Returns every row of the current user with is_synchronized 0, including rows marked deleted,
	 * with all columns copied into BillData. An empty result gives an empty list. A failure
	 * part-way gives the rows read so far, not an exception.
	 */
	public ArrayList<BillData> getAllBillsByUserToSync() {
		ArrayList<BillData> billsData = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			// The user id is concatenated into the SQL as a number rather than bound, so rawQuery
			// receives no selection arguments.
			String query = "SELECT * FROM " + BillingsTable + " WHERE "
					+ user_id + " = " + PreferenceUtils.getInstance().getUserId() + " AND " + is_synchronized + " = 0";
			cursor = sqLiteDatabase.rawQuery(query, null);
			// moveToFirst returns false on an empty result, so the do-while body runs only when
			// there is at least one row.
			if (cursor != null && cursor.moveToFirst()){
				do{
					BillData billData = new BillData();
					// Column indexes are looked up by name on every row. A name missing from the
					// result gives -1 and the getter throws, and the catch then ends the read with
					// the rows collected so far.
					billData.setId(cursor.getInt(cursor.getColumnIndex(id)));
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
					billData.setBillId(cursor.getString(cursor.getColumnIndex(bill_id)));
					billData.setPureBillId(cursor.getInt(cursor.getColumnIndex(pure_bill_id)));
					billData.setIssuedReceived(cursor.getInt(cursor.getColumnIndex(issued_received)));
					billData.setIssuedId(cursor.getInt(cursor.getColumnIndex(issued_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					billData.setPcsWeight(cursor.getDouble(cursor.getColumnIndex(pcs_weight)));
					billData.setUnit(cursor.getString(cursor.getColumnIndex(unit)));
					billData.setMeltingKarat(cursor.getDouble(cursor.getColumnIndex(melting_karat)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamage(cursor.getDouble(cursor.getColumnIndex(loss_damage)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setLabourCharge(cursor.getDouble(cursor.getColumnIndex(labour_charge)));
					billData.setRate(cursor.getDouble(cursor.getColumnIndex(rate)));
					billData.setAmount(cursor.getDouble(cursor.getColumnIndex(amount)));
					billData.setIsReady(cursor.getInt(cursor.getColumnIndex(is_ready)));
					billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
					billData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
					billData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
					billData.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex(server_updated_date)));
					billsData.add(billData);
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			// Failures are only printed, so a caller sees the same empty list for an error as for
			// a table with no matching rows.
			e.printStackTrace();
		}
		// Sits after the try rather than in a finally block, and runs on both the normal path and
		// the caught-exception path.
		closeDb();
		return billsData;
	}

	/**
	 * Lists the current company's undeleted rows that match every filter given. issuedReceived 1
	 * or 0 selects that side, and any other value keeps both sides. Empty strings skip the date,
	 * field1Val, field2Val and keyword filters. Example: issuedReceived -1, no dates, field1Val
	 * abc and no keyword build SELECT * FROM BillingsTable WHERE field1 = ? COLLATE NOCASE AND
	 * is_deleted = 0 AND company_id = <id>, with args [abc].
	 */
	public ArrayList<BillData> getFilteredBillings(int issuedReceived, String fromDate, String toDate, String field1Val, String field2Val, String keyword) {
		ArrayList<BillData> billsData = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			// Holds bound values in the order their ? placeholders are appended: the two dates,
			// field1Val, field2Val, then fifteen keyword patterns. Reordering the blocks below
			// without moving their adds would bind values to the wrong columns.
			ArrayList<String> args = new ArrayList<>();
			String select = "SELECT * FROM " +
					BillingsTable;
			// Any value other than 1 or 0 adds no side condition.
			if (issuedReceived == 1 || issuedReceived == 0){
				select += " WHERE " + issued_received + " = " + issuedReceived;
			}
			// The range applies only when both dates are non-empty; one date alone is ignored.
			// BETWEEN includes both ends. With string arguments it compares as text when the
			// column holds text, so stored dates and bounds must share a format that sorts in time
			// order.
			if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)){
				// Checks whether an earlier block already opened the WHERE clause. This way the
				// first condition gets WHERE and each later one gets AND.
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += created_date + " BETWEEN ? AND ?";
				args.add(fromDate);
				args.add(toDate);
			}
			// COLLATE NOCASE makes the equality ignore ASCII letter case, so a filter of Abc
			// matches a stored abc.
			if (!TextUtils.isEmpty(field1Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field1 + " = ? COLLATE NOCASE ";
				args.add(field1Val);
			}
			if (!TextUtils.isEmpty(field2Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field2 + " = ? COLLATE NOCASE ";
				args.add(field2Val);
			}
			// Matches when the keyword appears anywhere in any of field1 to field15. SQLite's LIKE
			// already ignores ASCII case. A % or _ inside the keyword acts as a wildcard, because
			// it is wrapped but not escaped.
			if (!TextUtils.isEmpty(keyword)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += "(";
				select += field1 + " LIKE ? OR ";
				select += field2 + " LIKE ? OR ";
				select += field3 + " LIKE ? OR ";
				select += field4 + " LIKE ? OR ";
				select += field5 + " LIKE ? OR ";
				select += field6 + " LIKE ? OR ";
				select += field7 + " LIKE ? OR ";
				select += field8 + " LIKE ? OR ";
				select += field9 + " LIKE ? OR ";
				select += field10 + " LIKE ? OR ";
				select += field11 + " LIKE ? OR ";
				select += field12 + " LIKE ? OR ";
				select += field13 + " LIKE ? OR ";
				select += field14 + " LIKE ? OR ";
				select += field15 + " LIKE ?";
				select += ")";
				// one bound value for each of the field1..field15 placeholders
				for (int i = 0; i < 15; i++) {
					args.add("%" + keyword + "%");
				}
			}
			// The deleted and company conditions always end the WHERE clause, so every result is
			// limited to undeleted rows of the company held in PreferenceUtils.
			if (select.contains("WHERE")){
				select += " AND ";
			}else {
				select += " WHERE ";
			}
			select += is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();
			// The array has one entry per ? in select; when no optional filter applied it is empty
			// and nothing is bound.
			cursor = sqLiteDatabase.rawQuery(select, args.toArray(new String[0]));

			if (cursor != null && cursor.moveToFirst()){
				do{
					BillData billData = new BillData();
					billData.setId(cursor.getInt(cursor.getColumnIndex(id)));
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
					billData.setBillId(cursor.getString(cursor.getColumnIndex(bill_id)));
					billData.setPureBillId(cursor.getInt(cursor.getColumnIndex(pure_bill_id)));
					billData.setIssuedReceived(cursor.getInt(cursor.getColumnIndex(issued_received)));
					billData.setIssuedId(cursor.getInt(cursor.getColumnIndex(issued_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					billData.setPcsWeight(cursor.getDouble(cursor.getColumnIndex(pcs_weight)));
					billData.setUnit(cursor.getString(cursor.getColumnIndex(unit)));
					billData.setMeltingKarat(cursor.getDouble(cursor.getColumnIndex(melting_karat)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamage(cursor.getDouble(cursor.getColumnIndex(loss_damage)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setLabourCharge(cursor.getDouble(cursor.getColumnIndex(labour_charge)));
					billData.setRate(cursor.getDouble(cursor.getColumnIndex(rate)));
					billData.setAmount(cursor.getDouble(cursor.getColumnIndex(amount)));
					billData.setIsReady(cursor.getInt(cursor.getColumnIndex(is_ready)));
					billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
					billData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
					billData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
					billData.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex(server_updated_date)));
					billsData.add(billData);
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return billsData;
	}

	/**
	 * Applies the same date, field and keyword filters as getFilteredBillings, with two
	 * differences: there is no issued/received side, and rows must have is_ready 1. The starting
	 * string already contains WHERE, so every later condition is joined with AND.
	 */
	public ArrayList<BillData> getFilteredBillingsForLabour(String fromDate, String toDate, String field1Val, String field2Val, String keyword) {
		ArrayList<BillData> billsData = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ArrayList<String> args = new ArrayList<>();
			String select = "SELECT * FROM "
					+ BillingsTable
					+ " WHERE "
					+ is_ready + " = 1 ";
			// With both dates present, the base query is rebuilt with a trailing AND so that the
			// range follows is_ready directly. This replaces the string outright, so it must stay
			// the first block that changes select.
			if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)){
				select = "SELECT * FROM "
						+ BillingsTable
						+ " WHERE "
						+ is_ready + " = 1 " + " AND ";
				select += created_date + " BETWEEN ? AND ?";
				args.add(fromDate);
				args.add(toDate);
			}
			if (!TextUtils.isEmpty(field1Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field1 + " = ? COLLATE NOCASE ";
				args.add(field1Val);
			}
			if (!TextUtils.isEmpty(field2Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field2 + " = ? COLLATE NOCASE ";
				args.add(field2Val);
			}
			if (!TextUtils.isEmpty(keyword)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += "(";
				select += field1 + " LIKE ? OR ";
				select += field2 + " LIKE ? OR ";
				select += field3 + " LIKE ? OR ";
				select += field4 + " LIKE ? OR ";
				select += field5 + " LIKE ? OR ";
				select += field6 + " LIKE ? OR ";
				select += field7 + " LIKE ? OR ";
				select += field8 + " LIKE ? OR ";
				select += field9 + " LIKE ? OR ";
				select += field10 + " LIKE ? OR ";
				select += field11 + " LIKE ? OR ";
				select += field12 + " LIKE ? OR ";
				select += field13 + " LIKE ? OR ";
				select += field14 + " LIKE ? OR ";
				select += field15 + " LIKE ?";
				select += ")";
				// one bound value for each of the field1..field15 placeholders
				for (int i = 0; i < 15; i++) {
					args.add("%" + keyword + "%");
				}
			}
			// Always takes the AND branch, since the base query holds WHERE from the start.
			if (select.contains("WHERE")){
				select += " AND ";
			}else {
				select += " WHERE ";
			}
			select += is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();
			cursor = sqLiteDatabase.rawQuery(select, args.toArray(new String[0]));

			if (cursor != null && cursor.moveToFirst()){
				do{
					BillData billData = new BillData();
					billData.setId(cursor.getInt(cursor.getColumnIndex(id)));
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
					billData.setBillId(cursor.getString(cursor.getColumnIndex(bill_id)));
					billData.setPureBillId(cursor.getInt(cursor.getColumnIndex(pure_bill_id)));
					billData.setIssuedReceived(cursor.getInt(cursor.getColumnIndex(issued_received)));
					billData.setIssuedId(cursor.getInt(cursor.getColumnIndex(issued_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					billData.setPcsWeight(cursor.getDouble(cursor.getColumnIndex(pcs_weight)));
					billData.setUnit(cursor.getString(cursor.getColumnIndex(unit)));
					billData.setMeltingKarat(cursor.getDouble(cursor.getColumnIndex(melting_karat)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamage(cursor.getDouble(cursor.getColumnIndex(loss_damage)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setLabourCharge(cursor.getDouble(cursor.getColumnIndex(labour_charge)));
					billData.setRate(cursor.getDouble(cursor.getColumnIndex(rate)));
					billData.setAmount(cursor.getDouble(cursor.getColumnIndex(amount)));
					billData.setIsReady(cursor.getInt(cursor.getColumnIndex(is_ready)));
					billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
					billData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
					billData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
					billData.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex(server_updated_date)));
					billsData.add(billData);
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return billsData;
	}

	/**
	 * Returns issued minus received over undeleted company rows created on or before toDate that
	 * match the field1, field2 and keyword filters. It measures in pieces when isPcs is set, and
	 * otherwise by the final-weight preference. Example with melting-karat weights: issued 100
	 * with loss 2 and received 60 with loss 1 give (100 - 60) - (2 - 1) = 39.
	 */
	public double getOpeningBalance(String toDate, String field1Val, String field2Val, String keyword, boolean isPcs) {
		double issuedWeight = 0, receivedWeight = 0, issuedDeduction = 0, receivedDeduction = 0;

		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ArrayList<String> args = new ArrayList<>();
			// weightField is both the summed column and its alias. damageField stays empty unless
			// melting-karat weight is chosen, and that skips the deduction reads below.
			String weightField = "";
			String damageField = "";
			String select = "SELECT ";
			// isPcs takes precedence over the preference: piece counts are summed with no
			// deduction.
			if (isPcs){
				weightField = pcs;
				select += "SUM(" + pcs + ") AS " + pcs;
			}else {
				// Net weight is summed as it is; any other preference value sums
				// melting_karat_weight and also sums loss_damage_weight as the deduction.
				if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT){
					weightField = net_weight;
					select += "SUM(" + net_weight + ") AS " + net_weight;
				}else {
					weightField = melting_karat_weight;
					damageField = loss_damage_weight;
					select += "SUM(" + melting_karat_weight + ") AS " + melting_karat_weight + ", ";
					select += "SUM(" + loss_damage_weight + ") AS " + loss_damage_weight;
				}
			}
			select += " FROM " +
					BillingsTable;
			// Only an inclusive upper bound is applied here. An empty toDate sums rows from all
			// dates.
			if (!TextUtils.isEmpty(toDate)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += created_date + " <= ?";
				args.add(toDate);
			}
			if (!TextUtils.isEmpty(field1Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field1 + " = ? COLLATE NOCASE ";
				args.add(field1Val);
			}
			if (!TextUtils.isEmpty(field2Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field2 + " = ? COLLATE NOCASE ";
				args.add(field2Val);
			}
			if (!TextUtils.isEmpty(keyword)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += "(";
				select += field1 + " LIKE ? OR ";
				select += field2 + " LIKE ? OR ";
				select += field3 + " LIKE ? OR ";
				select += field4 + " LIKE ? OR ";
				select += field5 + " LIKE ? OR ";
				select += field6 + " LIKE ? OR ";
				select += field7 + " LIKE ? OR ";
				select += field8 + " LIKE ? OR ";
				select += field9 + " LIKE ? OR ";
				select += field10 + " LIKE ? OR ";
				select += field11 + " LIKE ? OR ";
				select += field12 + " LIKE ? OR ";
				select += field13 + " LIKE ? OR ";
				select += field14 + " LIKE ? OR ";
				select += field15 + " LIKE ?";
				select += ")";
				// one bound value for each of the field1..field15 placeholders
				for (int i = 0; i < 15; i++) {
					args.add("%" + keyword + "%");
				}
			}
			if (select.contains("WHERE")){
				select += " AND ";
			}else {
				select += " WHERE ";
			}
			select += is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();

			// Both queries share every filter. The side conditions are appended as literals
			// without placeholders, so the one selectionArgs array fits both.
			String issued = select;
			String received = select;

			issued += " AND " + issued_received + " = 1";
			received += " AND " + issued_received + " = 0";

			String[] selectionArgs = args.toArray(new String[0]);
			// An aggregate without GROUP BY returns one row even when nothing matches, and
			// getDouble reads the NULL sum as 0.0. A side with no rows therefore contributes 0.
			cursor = sqLiteDatabase.rawQuery(issued, selectionArgs);
			if (cursor != null && cursor.moveToFirst()){
				// Because the alias equals the column name, getColumnIndex finds the sum under the
				// column's own name.
				issuedWeight = cursor.getDouble(cursor.getColumnIndex(weightField));
				// Only the melting-karat case sets damageField; in the other cases both deductions
				// stay 0.
				if (!TextUtils.isEmpty(damageField))
					issuedDeduction = cursor.getDouble(cursor.getColumnIndex(damageField));
			}
			// The cursor from the issued query is closed before it is replaced.
			cursor.close();
			cursor = sqLiteDatabase.rawQuery(received, selectionArgs);
			if (cursor != null && cursor.moveToFirst()){
				receivedWeight = cursor.getDouble(cursor.getColumnIndex(weightField));
				if (!TextUtils.isEmpty(damageField))
					receivedDeduction = cursor.getDouble(cursor.getColumnIndex(damageField));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		// values read before a failure still count; each side's loss comes off its own weight
		return (issuedWeight - receivedWeight) - (issuedDeduction - receivedDeduction);
	}

	/**
	 * Sums weights and pieces for each distinct value of the column chosen by groupField. It
	 * applies the same side, date, field and keyword filters as getFilteredBillings and returns
	 * the sums keyed by that value. user_id, company_id and the fifteen fields are not aggregated,
	 * so SQLite takes them from one row of each group.
	 */
	public HashMap<String, BillData> getFilteredBalanceBillings(int issuedReceived, String fromDate, String toDate, String field1Val, String field2Val, String keyword, int groupField) {
		HashMap<String, BillData> billsData = new HashMap<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ArrayList<String> args = new ArrayList<>();
			String select = "SELECT " +
					user_id + ", "
					+ company_id + ", "
					+ field1 + ", "
					+ field2 + ", "
					+ field3 + ", "
					+ field4 + ", "
					+ field5 + ", "
					+ field6 + ", "
					+ field7 + ", "
					+ field8 + ", "
					+ field9 + ", "
					+ field10 + ", "
					+ field11 + ", "
					+ field12 + ", "
					+ field13 + ", "
					+ field14 + ", "
					+ field15 + ", "
					+ "SUM(" + gross_weight + ") AS " + gross_weight + ", "
					+ "SUM(" + t1_weight + ") AS " + t1_weight + ", "
					+ "SUM(" + t2_weight + ") AS " + t2_weight + ", "
					+ "SUM(" + net_weight + ") AS " + net_weight + ", "
					+ "SUM(" + melting_karat_weight + ") AS " + melting_karat_weight + ", "
					+ "SUM(" + loss_damage_weight + ") AS " + loss_damage_weight + ", "
					+ "SUM(" + pure_weight + ") AS " + pure_weight + ", "
					+ "SUM(" + pcs + ") AS " + pcs
					+ " FROM "
					+ BillingsTable;
			// When a side is chosen, the whole select is rebuilt with that side's WHERE. The
			// column list therefore exists twice, and a change to one copy must be made to the
			// other.
			if (issuedReceived == 1 || issuedReceived == 0){
				select =   "SELECT " +
						user_id + ", "
						+ company_id + ", "
						+ field1 + ", "
						+ field2 + ", "
						+ field3 + ", "
						+ field4 + ", "
						+ field5 + ", "
						+ field6 + ", "
						+ field7 + ", "
						+ field8 + ", "
						+ field9 + ", "
						+ field10 + ", "
						+ field11 + ", "
						+ field12 + ", "
						+ field13 + ", "
						+ field14 + ", "
						+ field15 + ", "
						+ "SUM(" + gross_weight + ") AS " + gross_weight + ", "
						+ "SUM(" + t1_weight + ") AS " + t1_weight + ", "
						+ "SUM(" + t2_weight + ") AS " + t2_weight + ", "
						+ "SUM(" + net_weight + ") AS " + net_weight + ", "
						+ "SUM(" + melting_karat_weight + ") AS " + melting_karat_weight + ", "
						+ "SUM(" + loss_damage_weight + ") AS " + loss_damage_weight + ", "
						+ "SUM(" + pure_weight + ") AS " + pure_weight + ", "
						+ "SUM(" + pcs + ") AS " + pcs
						+ " FROM "
						+ BillingsTable + " WHERE "
						+ issued_received + " = " + issuedReceived;
			}
			if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += created_date + " BETWEEN ? AND ?";
				args.add(fromDate);
				args.add(toDate);
			}
			if (!TextUtils.isEmpty(field1Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field1 + " = ? COLLATE NOCASE ";
				args.add(field1Val);
			}
			if (!TextUtils.isEmpty(field2Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field2 + " = ? COLLATE NOCASE ";
				args.add(field2Val);
			}
			if (!TextUtils.isEmpty(keyword)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += "(";
				select += field1 + " LIKE ? OR ";
				select += field2 + " LIKE ? OR ";
				select += field3 + " LIKE ? OR ";
				select += field4 + " LIKE ? OR ";
				select += field5 + " LIKE ? OR ";
				select += field6 + " LIKE ? OR ";
				select += field7 + " LIKE ? OR ";
				select += field8 + " LIKE ? OR ";
				select += field9 + " LIKE ? OR ";
				select += field10 + " LIKE ? OR ";
				select += field11 + " LIKE ? OR ";
				select += field12 + " LIKE ? OR ";
				select += field13 + " LIKE ? OR ";
				select += field14 + " LIKE ? OR ";
				select += field15 + " LIKE ?";
				select += ")";
				// one bound value for each of the field1..field15 placeholders
				for (int i = 0; i < 15; i++) {
					args.add("%" + keyword + "%");
				}
			}
			if (select.contains("WHERE")){
				select += " AND ";
			}else {
				select += " WHERE ";
			}
			select += is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();

			String groupBy = "";
			// groupField 0 to 14 picks field1 to field15. Any other value leaves groupBy empty, so
			// the GROUP BY clause has no column.
			switch (groupField){
				case 0:
					groupBy = field1;
					break;
				case 1:
					groupBy = field2;
					break;
				case 2:
					groupBy = field3;
					break;
				case 3:
					groupBy = field4;
					break;
				case 4:
					groupBy = field5;
					break;
				case 5:
					groupBy = field6;
					break;
				case 6:
					groupBy = field7;
					break;
				case 7:
					groupBy = field8;
					break;
				case 8:
					groupBy = field9;
					break;
				case 9:
					groupBy = field10;
					break;
				case 10:
					groupBy = field11;
					break;
				case 11:
					groupBy = field12;
					break;
				case 12:
					groupBy = field13;
					break;
				case 13:
					groupBy = field14;
					break;
				case 14:
					groupBy = field15;
					break;
			}
			select += " GROUP BY " + groupBy + " COLLATE NOCASE";
			cursor = sqLiteDatabase.rawQuery(select, args.toArray(new String[0]));

			if (cursor != null && cursor.moveToFirst()){
				do{
					BillData billData = new BillData();
					// Only the selected columns are read. id, bill_id, rate and the other per-row
					// columns are not in the grouped result, and getColumnIndex would return -1
					// for them.
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					// The key is the value ReportFragment.getFieldValue returns for groupField,
					// lower-cased. Because put replaces on an equal key, a later row with the same
					// key would overwrite an earlier one.
					String groupByVal = ReportFragment.getFieldValue(billData, groupField).toLowerCase();
					billsData.put(groupByVal, billData);
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return billsData;
	}

	/**
	 * Returns one BillData holding the summed net_weight and loss_damage_weight of the filtered
	 * rows, plus user_id and company_id taken from one of them. It returns null only if the query
	 * fails. An aggregate without GROUP BY yields a row even when nothing matches; the sums then
	 * read as 0.0 and the ids as 0.
	 */
	public BillData getTotalBillData(int issuedReceived, String fromDate, String toDate, String field1Val, String field2Val, String keyword) {
		BillData data = null;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ArrayList<String> args = new ArrayList<>();
			String select = "SELECT " +
					user_id + ", "
					+ company_id + ", "
					+ "SUM(" + net_weight + ") AS " + net_weight + ", "
					+ "SUM(" + loss_damage_weight + ") AS " + loss_damage_weight
					+ " FROM "
					+ BillingsTable;
			// Follows the same rebuild pattern as getFilteredBalanceBillings: choosing a side
			// rewrites the column list together with its WHERE.
			if (issuedReceived == 1 || issuedReceived == 0){
				select =   "SELECT " +
						user_id + ", "
						+ company_id + ", "
						+ "SUM(" + net_weight + ") AS " + net_weight + ", "
						+ "SUM(" + loss_damage_weight + ") AS " + loss_damage_weight
						+ " FROM "
						+ BillingsTable + " WHERE "
						+ issued_received + " = " + issuedReceived;
			}
			if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += created_date + " BETWEEN ? AND ?";
				args.add(fromDate);
				args.add(toDate);
			}
			if (!TextUtils.isEmpty(field1Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field1 + " = ? COLLATE NOCASE ";
				args.add(field1Val);
			}
			if (!TextUtils.isEmpty(field2Val)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += field2 + " = ? COLLATE NOCASE ";
				args.add(field2Val);
			}
			if (!TextUtils.isEmpty(keyword)){
				if (select.contains("WHERE")){
					select += " AND ";
				}else {
					select += " WHERE ";
				}
				select += "(";
				select += field1 + " LIKE ? OR ";
				select += field2 + " LIKE ? OR ";
				select += field3 + " LIKE ? OR ";
				select += field4 + " LIKE ? OR ";
				select += field5 + " LIKE ? OR ";
				select += field6 + " LIKE ? OR ";
				select += field7 + " LIKE ? OR ";
				select += field8 + " LIKE ? OR ";
				select += field9 + " LIKE ? OR ";
				select += field10 + " LIKE ? OR ";
				select += field11 + " LIKE ? OR ";
				select += field12 + " LIKE ? OR ";
				select += field13 + " LIKE ? OR ";
				select += field14 + " LIKE ? OR ";
				select += field15 + " LIKE ?";
				select += ")";
				// one bound value for each of the field1..field15 placeholders
				for (int i = 0; i < 15; i++) {
					args.add("%" + keyword + "%");
				}
			}
			if (select.contains("WHERE")){
				select += " AND ";
			}else {
				select += " WHERE ";
			}
			select += is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();
			cursor = sqLiteDatabase.rawQuery(select, args.toArray(new String[0]));

			if (cursor != null && cursor.moveToFirst()){
				// Runs once, since the ungrouped aggregate returns a single row.
				do{
					data = new BillData();
					data.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					data.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					data.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					data.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return data;
	}

	/**
	 * Suggests distinct, lower-cased values of the column picked by field (0 is field1, 14 is
	 * field15) that contain term, taken from the company's undeleted rows. Gold and gold collapse
	 * into one entry. Any other field leaves the column name empty, the query fails, and the list
	 * comes back empty.
	 */
	public ArrayList<String> getAutoFilterData(String term, int field) {
		ArrayList<String> list = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String fieldColumn = "";
			switch (field) {
				case 0:
					fieldColumn = field1;
					break;
				case 1:
					fieldColumn = field2;
					break;
				case 2:
					fieldColumn = field3;
					break;
				case 3:
					fieldColumn = field4;
					break;
				case 4:
					fieldColumn = field5;
					break;
				case 5:
					fieldColumn = field6;
					break;
				case 6:
					fieldColumn = field7;
					break;
				case 7:
					fieldColumn = field8;
					break;
				case 8:
					fieldColumn = field9;
					break;
				case 9:
					fieldColumn = field10;
					break;
				case 10:
					fieldColumn = field11;
					break;
				case 11:
					fieldColumn = field12;
					break;
				case 12:
					fieldColumn = field13;
					break;
				case 13:
					fieldColumn = field14;
					break;
				case 14:
					fieldColumn = field15;
					break;
			}
			String select = "SELECT DISTINCT LOWER(" + fieldColumn + ") FROM "
					+ BillingsTable + " WHERE "
					+ is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId() + " AND " + fieldColumn + " LIKE ?";
			// The term is wrapped in % on both sides, so it can match anywhere. LIKE tests the
			// stored text, not the lower-cased copy, and ignores ASCII case itself. A null term is
			// concatenated as the text null. NULL column values never satisfy LIKE, so none reach
			// the list.
			cursor = sqLiteDatabase.rawQuery(select, new String[]{"%" + term + "%"});
			if (cursor != null && cursor.moveToFirst()){
				do{
					list.add(cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return list;
	}

	/**
	 * Lists each distinct lower-cased field1 value among the company's undeleted rows. Unlike
	 * getAutoFilterData there is no LIKE condition, so rows whose field1 is NULL add one null
	 * entry.
	 */
	public ArrayList<String> getEmployees() {
		ArrayList<String> list = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String select = "SELECT DISTINCT LOWER(" + field1 + ") FROM "
					+ BillingsTable + " WHERE "
					+ is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();
			cursor = sqLiteDatabase.rawQuery(select, null);
			if (cursor != null && cursor.moveToFirst()){
				do{
					list.add(cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return list;
	}

	/**
	 * Finds an undeleted row whose bill_id equals scannedId and whose issued_received is 1.
	 * Neither company nor user is checked. Returns null when nothing matches. If several rows
	 * match, each one replaces the previous in the loop, so the result is the last row the cursor
	 * returns.
	 */
	public BillData getBillDetail(String scannedId) {
		BillData billData = null;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT * FROM "
					+ BillingsTable
					+ " WHERE " + is_deleted + " = 0 AND "
					+ bill_id + "= ? AND " + issued_received + "=1";
			// String.valueOf turns a null scannedId into the text null, which is then bound like
			// any other id.
			cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(scannedId)});
			if (cursor != null && cursor.moveToFirst()){
				do{
					billData = new BillData();
					billData.setId(cursor.getInt(cursor.getColumnIndex(id)));
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
					billData.setBillId(cursor.getString(cursor.getColumnIndex(bill_id)));
					billData.setPureBillId(cursor.getInt(cursor.getColumnIndex(pure_bill_id)));
					billData.setIssuedReceived(cursor.getInt(cursor.getColumnIndex(issued_received)));
					billData.setIssuedId(cursor.getInt(cursor.getColumnIndex(issued_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					billData.setPcsWeight(cursor.getDouble(cursor.getColumnIndex(pcs_weight)));
					billData.setUnit(cursor.getString(cursor.getColumnIndex(unit)));
					billData.setMeltingKarat(cursor.getDouble(cursor.getColumnIndex(melting_karat)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamage(cursor.getDouble(cursor.getColumnIndex(loss_damage)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setLabourCharge(cursor.getDouble(cursor.getColumnIndex(labour_charge)));
					billData.setRate(cursor.getDouble(cursor.getColumnIndex(rate)));
					billData.setAmount(cursor.getDouble(cursor.getColumnIndex(amount)));
					billData.setIsReady(cursor.getInt(cursor.getColumnIndex(is_ready)));
					billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
					billData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
					billData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
					billData.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex(server_updated_date)));
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return billData;
	}

	/**
	 * Returns the undeleted company row with the highest id whose field1 equals name and whose
	 * field2 equals category, both ignoring ASCII case. An empty name or category drops that
	 * condition, so with both empty the result is the company's highest-id row. Returns null when
	 * nothing matches.
	 */
	public BillData getBillDetail(String name, String category) {
		BillData billData = null;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ArrayList<String> args = new ArrayList<>();
			String query = "SELECT * FROM "
					+ BillingsTable
					+ " WHERE " + is_deleted + " = 0 AND "
					+ company_id + " = " + PreferenceUtils.getInstance().getCompanyId();
			if (!TextUtils.isEmpty(name)){
				query += " AND "
						+ field1 + "=? COLLATE NOCASE ";
				args.add(name);
			}
			if (!TextUtils.isEmpty(category)){
				query += " AND "
						+ field2 + "=? COLLATE NOCASE ";
				args.add(category);
			}
			// Sorting by id descending with LIMIT 1 means the loop below reads at most one row.
			query += " ORDER BY " + id + " DESC LIMIT 1";
			cursor = sqLiteDatabase.rawQuery(query, args.toArray(new String[0]));
			if (cursor != null && cursor.moveToFirst()){
				do{
					billData = new BillData();
					billData.setId(cursor.getInt(cursor.getColumnIndex(id)));
					billData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
					billData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
					billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
					billData.setBillId(cursor.getString(cursor.getColumnIndex(bill_id)));
					billData.setPureBillId(cursor.getInt(cursor.getColumnIndex(pure_bill_id)));
					billData.setIssuedReceived(cursor.getInt(cursor.getColumnIndex(issued_received)));
					billData.setIssuedId(cursor.getInt(cursor.getColumnIndex(issued_id)));
					billData.setField1(cursor.getString(cursor.getColumnIndex(field1)));
					billData.setField2(cursor.getString(cursor.getColumnIndex(field2)));
					billData.setField3(cursor.getString(cursor.getColumnIndex(field3)));
					billData.setField4(cursor.getString(cursor.getColumnIndex(field4)));
					billData.setField5(cursor.getString(cursor.getColumnIndex(field5)));
					billData.setField6(cursor.getString(cursor.getColumnIndex(field6)));
					billData.setField7(cursor.getString(cursor.getColumnIndex(field7)));
					billData.setField8(cursor.getString(cursor.getColumnIndex(field8)));
					billData.setField9(cursor.getString(cursor.getColumnIndex(field9)));
					billData.setField10(cursor.getString(cursor.getColumnIndex(field10)));
					billData.setField11(cursor.getString(cursor.getColumnIndex(field11)));
					billData.setField12(cursor.getString(cursor.getColumnIndex(field12)));
					billData.setField13(cursor.getString(cursor.getColumnIndex(field13)));
					billData.setField14(cursor.getString(cursor.getColumnIndex(field14)));
					billData.setField15(cursor.getString(cursor.getColumnIndex(field15)));
					billData.setGrossWeight(cursor.getDouble(cursor.getColumnIndex(gross_weight)));
					billData.setT1Weight(cursor.getDouble(cursor.getColumnIndex(t1_weight)));
					billData.setT2Weight(cursor.getDouble(cursor.getColumnIndex(t2_weight)));
					billData.setNetWeight(cursor.getDouble(cursor.getColumnIndex(net_weight)));
					billData.setPcs(cursor.getDouble(cursor.getColumnIndex(pcs)));
					billData.setPcsWeight(cursor.getDouble(cursor.getColumnIndex(pcs_weight)));
					billData.setUnit(cursor.getString(cursor.getColumnIndex(unit)));
					billData.setMeltingKarat(cursor.getDouble(cursor.getColumnIndex(melting_karat)));
					billData.setMeltingKaratWeight(cursor.getDouble(cursor.getColumnIndex(melting_karat_weight)));
					billData.setLossDamage(cursor.getDouble(cursor.getColumnIndex(loss_damage)));
					billData.setLossDamageWeight(cursor.getDouble(cursor.getColumnIndex(loss_damage_weight)));
					billData.setPureWeight(cursor.getDouble(cursor.getColumnIndex(pure_weight)));
					billData.setLabourCharge(cursor.getDouble(cursor.getColumnIndex(labour_charge)));
					billData.setRate(cursor.getDouble(cursor.getColumnIndex(rate)));
					billData.setAmount(cursor.getDouble(cursor.getColumnIndex(amount)));
					billData.setIsReady(cursor.getInt(cursor.getColumnIndex(is_ready)));
					billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
					billData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
					billData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
					billData.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex(server_updated_date)));
				}while (cursor.moveToNext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return billData;
	}

	/**
	 * Inserts one row built from billData and returns its row id, or -1 when the open or the
	 * insert fails. id, is_deleted and server_updated_date are not written, so their values come
	 * from the table's definition.
	 */
	public long addBilling(BillData billData) {
		long id = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The insert sits outside this inner try. If a getter throws, the columns put before
			// it are still inserted.
			try {
				cv.put(bill_id, billData.getBillId());
				cv.put(pure_bill_id, billData.getPureBillId());
				cv.put(user_id, billData.getUserId());
				cv.put(company_id, billData.getCompanyId());
				cv.put(is_synchronized, billData.getIsSynchronized());
				cv.put(issued_received, billData.getIssuedReceived());
				cv.put(issued_id, billData.getIssuedId());
				cv.put(field1, billData.getField1());
				cv.put(field2, billData.getField2());
				cv.put(field3, billData.getField3());
				cv.put(field4, billData.getField4());
				cv.put(field5, billData.getField5());
				cv.put(field6, billData.getField6());
				cv.put(field7, billData.getField7());
				cv.put(field8, billData.getField8());
				cv.put(field9, billData.getField9());
				cv.put(field10, billData.getField10());
				cv.put(field11, billData.getField11());
				cv.put(field12, billData.getField12());
				cv.put(field13, billData.getField13());
				cv.put(field14, billData.getField14());
				cv.put(field15, billData.getField15());
				cv.put(gross_weight, billData.getGrossWeight());
				cv.put(t1_weight, billData.getT1Weight());
				cv.put(t2_weight, billData.getT2Weight());
				cv.put(net_weight, billData.getNetWeight());
				cv.put(pcs, billData.getPcs());
				cv.put(pcs_weight, billData.getPcsWeight());
				cv.put(unit, billData.getUnit());
				cv.put(melting_karat, billData.getMeltingKarat());
				cv.put(melting_karat_weight, billData.getMeltingKaratWeight());
				cv.put(loss_damage, billData.getLossDamage());
				cv.put(loss_damage_weight, billData.getLossDamageWeight());
				cv.put(pure_weight, billData.getPureWeight());
				cv.put(labour_charge, billData.getLabourCharge());
				cv.put(rate, billData.getRate());
				cv.put(amount, billData.getAmount());
				cv.put(is_ready, billData.getIsReady());
				cv.put(created_date, billData.getCreatedDate());
				cv.put(updated_date, billData.getUpdatedDate());
			}catch (Exception e){
				e.printStackTrace();
			}
			// SQLiteDatabase.insert reports a row that cannot be inserted by returning -1 rather
			// than throwing, so id stays -1 in that case too.
			id = sqLiteDatabase.insert(BillingsTable, null, cv);
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return id;
	}

	/**
	 * Overwrites every column except id and server_updated_date on all rows whose bill_id equals
	 * billData's. It returns how many rows changed: 0 when none match, -1 when an exception
	 * escapes. is_synchronized and is_deleted take billData's values unchanged.
	 */
	public long updateBilling(BillData billData) {
		long rowsAffected = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			try {
				cv.put(bill_id, billData.getBillId());
				cv.put(pure_bill_id, billData.getPureBillId());
				cv.put(user_id, billData.getUserId());
				cv.put(company_id, billData.getCompanyId());
				cv.put(is_synchronized, billData.getIsSynchronized());
				cv.put(issued_received, billData.getIssuedReceived());
				cv.put(issued_id, billData.getIssuedId());
				cv.put(field1, billData.getField1());
				cv.put(field2, billData.getField2());
				cv.put(field3, billData.getField3());
				cv.put(field4, billData.getField4());
				cv.put(field5, billData.getField5());
				cv.put(field6, billData.getField6());
				cv.put(field7, billData.getField7());
				cv.put(field8, billData.getField8());
				cv.put(field9, billData.getField9());
				cv.put(field10, billData.getField10());
				cv.put(field11, billData.getField11());
				cv.put(field12, billData.getField12());
				cv.put(field13, billData.getField13());
				cv.put(field14, billData.getField14());
				cv.put(field15, billData.getField15());
				cv.put(gross_weight, billData.getGrossWeight());
				cv.put(t1_weight, billData.getT1Weight());
				cv.put(t2_weight, billData.getT2Weight());
				cv.put(net_weight, billData.getNetWeight());
				cv.put(pcs, billData.getPcs());
				cv.put(pcs_weight, billData.getPcsWeight());
				cv.put(unit, billData.getUnit());
				cv.put(melting_karat, billData.getMeltingKarat());
				cv.put(melting_karat_weight, billData.getMeltingKaratWeight());
				cv.put(loss_damage, billData.getLossDamage());
				cv.put(loss_damage_weight, billData.getLossDamageWeight());
				cv.put(pure_weight, billData.getPureWeight());
				cv.put(labour_charge, billData.getLabourCharge());
				cv.put(rate, billData.getRate());
				cv.put(amount, billData.getAmount());
				cv.put(is_ready, billData.getIsReady());
				cv.put(is_deleted, billData.getIsDeleted());
				cv.put(updated_date, billData.getUpdatedDate());
				cv.put(created_date, billData.getCreatedDate());
			}catch (Exception e){
				e.printStackTrace();
			}
			// String.valueOf turns a null bill id into the text null, so the update then touches
			// only rows storing that text.
			rowsAffected = sqLiteDatabase.update(BillingsTable, cv, bill_id + "=  ?", new String[]{String.valueOf(billData.getBillId())});
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return rowsAffected;
	}

	/**
	 * Writes a list of rows with is_synchronized forced to 1 and server_updated_date included.
	 * Each row updates the rows sharing its bill_id, or is inserted when none exist. The return
	 * value comes from the last item only: an update's row count or an insert's row id. An empty
	 * list returns -1.
	 */
	public long checkAddUpdateBills(List<BillData> billsData) {
		long id = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			try {
				// The inner try wraps the whole loop, so the first exception stops the remaining
				// items, while rows already written stay written.
				for (BillData bData : billsData) {
					ContentValues cv = new ContentValues();
					cv.put(bill_id, bData.getBillId());
					cv.put(pure_bill_id, bData.getPureBillId());
					cv.put(user_id, bData.getUserId());
					cv.put(company_id, bData.getCompanyId());
					// Forced to 1 whatever the incoming object holds, unlike addBilling and
					// updateBilling, which store the object's own flag.
					cv.put(is_synchronized, 1);
					cv.put(issued_received, bData.getIssuedReceived());
					cv.put(issued_id, bData.getIssuedId());
					cv.put(field1, bData.getField1());
					cv.put(field2, bData.getField2());
					cv.put(field3, bData.getField3());
					cv.put(field4, bData.getField4());
					cv.put(field5, bData.getField5());
					cv.put(field6, bData.getField6());
					cv.put(field7, bData.getField7());
					cv.put(field8, bData.getField8());
					cv.put(field9, bData.getField9());
					cv.put(field10, bData.getField10());
					cv.put(field11, bData.getField11());
					cv.put(field12, bData.getField12());
					cv.put(field13, bData.getField13());
					cv.put(field14, bData.getField14());
					cv.put(field15, bData.getField15());
					cv.put(gross_weight, bData.getGrossWeight());
					cv.put(t1_weight, bData.getT1Weight());
					cv.put(t2_weight, bData.getT2Weight());
					cv.put(net_weight, bData.getNetWeight());
					cv.put(pcs, bData.getPcs());
					cv.put(pcs_weight, bData.getPcsWeight());
					cv.put(unit, bData.getUnit());
					cv.put(melting_karat, bData.getMeltingKarat());
					cv.put(melting_karat_weight, bData.getMeltingKaratWeight());
					cv.put(loss_damage, bData.getLossDamage());
					cv.put(loss_damage_weight, bData.getLossDamageWeight());
					cv.put(pure_weight, bData.getPureWeight());
					cv.put(labour_charge, bData.getLabourCharge());
					cv.put(rate, bData.getRate());
					cv.put(amount, bData.getAmount());
					cv.put(is_ready, bData.getIsReady());
					cv.put(is_deleted, bData.getIsDeleted());
					cv.put(created_date, bData.getCreatedDate());
					cv.put(updated_date, bData.getUpdatedDate());
					cv.put(server_updated_date, bData.getServerUpdatedDate());

					// isBillExists reassigns the shared sqLiteDatabase and cursor fields but
					// closes only its cursor, so the database still open for the update or insert
					// that follows.
					if (isBillExists(bData.getBillId())) {
						id = sqLiteDatabase.update(BillingsTable, cv, bill_id + "= ?", new String[]{String.valueOf(bData.getBillId())});
					} else {
						id = sqLiteDatabase.insert(BillingsTable, null, cv);
						Debugger.logE("id: " + id);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return id;
	}

	/**
	 * Sets is_synchronized to 1 on every row of the current user that had 0, and returns how many
	 * changed. It selects by the flag rather than by ids. Any such row is marked at the moment of
	 * the call, including one written after getAllBillsByUserToSync read its list.
	 */
	public long updateBillSynchronized() {
		long rowsAffected = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			try {
				cv.put(is_synchronized, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The user id and the 0 are written into the WHERE text, so the update passes no
			// arguments.
			rowsAffected = sqLiteDatabase.update(BillingsTable, cv, user_id + "=  " + PreferenceUtils.getInstance().getUserId() +
					" AND " + is_synchronized + "=  0", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return rowsAffected;
	}

	/**
	 * Soft-deletes each listed bill_id owned by the current user: is_deleted becomes 1,
	 * updated_date takes deletedDate, and is_synchronized returns to 0 so the row counts as
	 * unsynchronized again. The return is the row count of the last id only, or -1 for an empty
	 * list.
	 */
	public long updateBillDeleted(List<String> billIds, String deletedDate) {
		long rowsAffected = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			for (String bId : billIds){
				try {
					ContentValues cv = new ContentValues();
					cv.put(is_deleted, 1);
					cv.put(updated_date, deletedDate);
					cv.put(is_synchronized, 0);
					// Each id gets its own ContentValues, update and try. A failing id is printed
					// and the loop goes on. An id belonging to another user updates nothing.
					rowsAffected = sqLiteDatabase.update(BillingsTable, cv, bill_id + "=? AND " + user_id + "=  " + PreferenceUtils.getInstance().getUserId(), new String[]{String.valueOf(bId)});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return rowsAffected;
	}

	/**
	 * Applies the same three changes to every row of the current user in one update, rows already
	 * deleted included, and returns the number changed.
	 */
	public long updateBillDeletedByUser(String deletedDate) {
		long rowsAffected = -1L;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			try {
				ContentValues cv = new ContentValues();
				cv.put(is_deleted, 1);
				cv.put(updated_date, deletedDate);
				cv.put(is_synchronized, 0);
				rowsAffected = sqLiteDatabase.update(BillingsTable, cv, user_id + "=  " + PreferenceUtils.getInstance().getUserId(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return rowsAffected;
	}

	/**
	 * Returns true when any row has this bill_id, regardless of company, user or deletion state.
	 * On failure count stays 0, so an error reads as the bill being absent.
	 */
	public boolean isBillExists(String billId) {
		int count = 0;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT " + id + " FROM " + BillingsTable
					+ " WHERE "
					+ bill_id + " = ?";
			cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(billId)});
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count > 0;
	}

	/**
	 * Counts every row in the table, including deleted rows and rows of all companies and users.
	 */
	public int getCount(){
		int count = 0;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT " + id + " FROM " + BillingsTable;
			cursor = sqLiteDatabase.rawQuery(query, null);
			count = cursor.getCount();
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return count;
	}

	/**
	 * Returns the bill_id of the current user's row with the latest created_date, deleted rows
	 * included. The sort compares as text when the dates are stored as text. Returns _0 when the
	 * user has no rows. The result is the latest row by date, not a numeric maximum.
	 */
	public String getMaxId(){
		String maxId = "_0";
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT " + bill_id
					+ " FROM " + BillingsTable + " WHERE "
					+ user_id + " = " + PreferenceUtils.getInstance().getUserId()
					+ " ORDER BY " + created_date
					+ " DESC LIMIT 1";
			cursor = sqLiteDatabase.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()){
				maxId = cursor.getString(0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return maxId;
	}

	/**
	 * Returns the largest pure_bill_id among the current user's rows, deleted rows included. MAX
	 * over no rows is NULL, which getInt reads as 0, the same as the default.
	 */
	public int getMaxPureBillId(){
		int maxId = 0;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT " + "MAX(" + pure_bill_id + ")"
					+ " FROM " + BillingsTable + " WHERE "
					+ user_id + " = " + PreferenceUtils.getInstance().getUserId();
			cursor = sqLiteDatabase.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()){
				maxId = cursor.getInt(0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return maxId;
	}

	/**
	 * Counts the rows getAllBillsByUserToSync would return, using the same user and
	 * is_synchronized filter, without reading their columns.
	 */
	public long getUnSynchronizeDataCount() {
		long count = 0;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String query = "SELECT " + id + " FROM " + BillingsTable + " WHERE "
					+ user_id + " = " + PreferenceUtils.getInstance().getUserId() + " AND " + is_synchronized + " = 0";
			cursor = sqLiteDatabase.rawQuery(query, null);
			if (cursor != null){
				count = cursor.getCount();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		closeDb();
		return count;
	}

	/**
	 * Returns the largest server_updated_date among the current user's synchronized rows. The
	 * aggregate always yields a row, so with no such rows MAX is NULL and the result is null
	 * rather than the empty-string default. The default survives only when the query throws.
	 */
	public String getLastUpdatedDate() {
		String lastUpdatedDate = "";
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String selectQuery = "SELECT MAX(" + server_updated_date + ") " +
					"FROM " + BillingsTable + " WHERE " +
					user_id + "= " +  PreferenceUtils.getInstance().getUserId() + " AND "+
					is_synchronized + "= 1";

			cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor != null && cursor.moveToFirst()) {
				lastUpdatedDate = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return lastUpdatedDate;
	}

	/**
	 * Every public method except isBillExists ends here. It closes the last query's cursor, and the
	 * next call reopens the database through dbHelper.
	 */
	public void closeDb() {
		// Also closes a cursor left open when an exception interrupted a read, since the catch
		// blocks in the methods above fall through to this call.
		if (cursor != null) {
			cursor.close();
		}
		// isOpen prevents a second close. If getWritableDatabase threw, the field still holds the
		// database closed by an earlier call.
		if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
			sqLiteDatabase.close();
		}
	}
}
