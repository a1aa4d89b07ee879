/*
 * Wraps the fault code configuration reply. Its maps object groups the code lists by system, one
 * list each for B, C, L, P and U, and each list is read through its own getter.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 故障码配置 (glsx.obd.fault.list)
 */
public class CarCheckObj extends EntityObject {

	private MapsObj maps;

	public MapsObj getMaps() {
		return maps;
	}

	/**
	 * 各系统的故障码
	 */
	public static class MapsObj {
		private List<String> B;
		private List<String> C;
		private List<String> L;
		private List<String> P;
		private List<String> U;

		public List<String> getB() {
			return B;
		}

		public List<String> getC() {
			return C;
		}

		public List<String> getL() {
			return L;
		}

		public List<String> getP() {
			return P;
		}

		public List<String> getU() {
			return U;
		}
	}
}
