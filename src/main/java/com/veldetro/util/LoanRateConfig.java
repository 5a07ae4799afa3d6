/*
 * Loan-rate tables read by the AppUtils rate methods: row 0 holds three values for the
 * commercial-rate methods, row 1 two for the fund-rate methods; rateTable2, rateTable4 and
 * rateTable6 are identical.
 */
package com.veldetro.util;

public class LoanRateConfig {
	public static final double rateTable1[][] = {{0.0615, 0.0640, 0.065500}, {0.0400, 0.0450}};
	public static final double rateTable2[][] = {{0.064, 0.066500, 0.0680}, {0.0420, 0.0470}};
	public static final double rateTable3[][] = {{0.065, 0.069000, 0.0705}, {0.0450, 0.0490}};
	public static final double rateTable4[][] = {{0.064, 0.066500, 0.0680}, {0.0420, 0.0470}};
	public static final double rateTable5[][] = {{0.061, 0.064500, 0.066}, {0.040, 0.045}};
	public static final double rateTable6[][] = {{0.064, 0.066500, 0.0680}, {0.0420, 0.0470}};
	
	public static String fileListUrl = "https://auth.lender.example/loan/getFilesListById.do";
}
