package org.solnolix.xray.data;

import org.solnolix.xray.data.elements.*;

/**
 * <p>Compton scattering cross-section tables, one entry per element from H to Cf</p>
 */
public abstract class CS_Compt {
	
	/** Tabulated abscissae per element, in order of atomic number */
	public static final float X[][] = {H.CS_Compt.X, He.CS_Compt.X, Li.CS_Compt.X, Be.CS_Compt.X, B.CS_Compt.X,
                                C.CS_Compt.X, N.CS_Compt.X, O.CS_Compt.X, F.CS_Compt.X, Ne.CS_Compt.X,
                                Na.CS_Compt.X, Mg.CS_Compt.X, Al.CS_Compt.X, Si.CS_Compt.X, P.CS_Compt.X,
                                S.CS_Compt.X, Cl.CS_Compt.X, Ar.CS_Compt.X, K.CS_Compt.X, Ca.CS_Compt.X,
                                Sc.CS_Compt.X, Ti.CS_Compt.X, V.CS_Compt.X, Cr.CS_Compt.X, Mn.CS_Compt.X,
                                Fe.CS_Compt.X, Co.CS_Compt.X, Ni.CS_Compt.X, Cu.CS_Compt.X, Zn.CS_Compt.X,
                                Ga.CS_Compt.X, Ge.CS_Compt.X, As.CS_Compt.X, Se.CS_Compt.X, Br.CS_Compt.X,
                                Kr.CS_Compt.X, Rb.CS_Compt.X, Sr.CS_Compt.X, org.solnolix.xray.data.elements.Y.CS_Compt.X, Zr.CS_Compt.X,
                                Nb.CS_Compt.X, Mo.CS_Compt.X, Tc.CS_Compt.X, Ru.CS_Compt.X, Rh.CS_Compt.X,
                                Pd.CS_Compt.X, Ag.CS_Compt.X, Cd.CS_Compt.X, In.CS_Compt.X, Sn.CS_Compt.X,
                                Sb.CS_Compt.X, Te.CS_Compt.X, I.CS_Compt.X, Xe.CS_Compt.X, Cs.CS_Compt.X,
                                Ba.CS_Compt.X, La.CS_Compt.X, Ce.CS_Compt.X, Pr.CS_Compt.X, Nd.CS_Compt.X,
                                Pm.CS_Compt.X, Sm.CS_Compt.X, Eu.CS_Compt.X, Gd.CS_Compt.X, Tb.CS_Compt.X,
                                Dy.CS_Compt.X, Ho.CS_Compt.X, Er.CS_Compt.X, Tm.CS_Compt.X, Yb.CS_Compt.X,
                                Lu.CS_Compt.X, Hf.CS_Compt.X, Ta.CS_Compt.X, W.CS_Compt.X, Re.CS_Compt.X,
                                Os.CS_Compt.X, Ir.CS_Compt.X, Pt.CS_Compt.X, Au.CS_Compt.X, Hg.CS_Compt.X,
                                Tl.CS_Compt.X, Pb.CS_Compt.X, Bi.CS_Compt.X, Po.CS_Compt.X, At.CS_Compt.X,
                                Rn.CS_Compt.X, Fr.CS_Compt.X, Ra.CS_Compt.X, Ac.CS_Compt.X, Th.CS_Compt.X,
                                Pa.CS_Compt.X, U.CS_Compt.X, Np.CS_Compt.X, Pu.CS_Compt.X, Am.CS_Compt.X,
                                Cm.CS_Compt.X, Bk.CS_Compt.X, Cf.CS_Compt.X};


	/** Tabulated cross-section values per element, in order of atomic number */
	public static final float Y[][] = {H.CS_Compt.Y, He.CS_Compt.Y, Li.CS_Compt.Y, Be.CS_Compt.Y, B.CS_Compt.Y,
                                C.CS_Compt.Y, N.CS_Compt.Y, O.CS_Compt.Y, F.CS_Compt.Y, Ne.CS_Compt.Y,
                                Na.CS_Compt.Y, Mg.CS_Compt.Y, Al.CS_Compt.Y, Si.CS_Compt.Y, P.CS_Compt.Y,
                                S.CS_Compt.Y, Cl.CS_Compt.Y, Ar.CS_Compt.Y, K.CS_Compt.Y, Ca.CS_Compt.Y,
                                Sc.CS_Compt.Y, Ti.CS_Compt.Y, V.CS_Compt.Y, Cr.CS_Compt.Y, Mn.CS_Compt.Y,
                                Fe.CS_Compt.Y, Co.CS_Compt.Y, Ni.CS_Compt.Y, Cu.CS_Compt.Y, Zn.CS_Compt.Y,
                                Ga.CS_Compt.Y, Ge.CS_Compt.Y, As.CS_Compt.Y, Se.CS_Compt.Y, Br.CS_Compt.Y,
                                Kr.CS_Compt.Y, Rb.CS_Compt.Y, Sr.CS_Compt.Y, org.solnolix.xray.data.elements.Y.CS_Compt.Y, Zr.CS_Compt.Y,
                                Nb.CS_Compt.Y, Mo.CS_Compt.Y, Tc.CS_Compt.Y, Ru.CS_Compt.Y, Rh.CS_Compt.Y,
                                Pd.CS_Compt.Y, Ag.CS_Compt.Y, Cd.CS_Compt.Y, In.CS_Compt.Y, Sn.CS_Compt.Y,
                                Sb.CS_Compt.Y, Te.CS_Compt.Y, I.CS_Compt.Y, Xe.CS_Compt.Y, Cs.CS_Compt.Y,
                                Ba.CS_Compt.Y, La.CS_Compt.Y, Ce.CS_Compt.Y, Pr.CS_Compt.Y, Nd.CS_Compt.Y,
                                Pm.CS_Compt.Y, Sm.CS_Compt.Y, Eu.CS_Compt.Y, Gd.CS_Compt.Y, Tb.CS_Compt.Y,
                                Dy.CS_Compt.Y, Ho.CS_Compt.Y, Er.CS_Compt.Y, Tm.CS_Compt.Y, Yb.CS_Compt.Y,
                                Lu.CS_Compt.Y, Hf.CS_Compt.Y, Ta.CS_Compt.Y, W.CS_Compt.Y, Re.CS_Compt.Y,
                                Os.CS_Compt.Y, Ir.CS_Compt.Y, Pt.CS_Compt.Y, Au.CS_Compt.Y, Hg.CS_Compt.Y,
                                Tl.CS_Compt.Y, Pb.CS_Compt.Y, Bi.CS_Compt.Y, Po.CS_Compt.Y, At.CS_Compt.Y,
                                Rn.CS_Compt.Y, Fr.CS_Compt.Y, Ra.CS_Compt.Y, Ac.CS_Compt.Y, Th.CS_Compt.Y,
                                Pa.CS_Compt.Y, U.CS_Compt.Y, Np.CS_Compt.Y, Pu.CS_Compt.Y, Am.CS_Compt.Y,
                                Cm.CS_Compt.Y, Bk.CS_Compt.Y, Cf.CS_Compt.Y};

	/** Second-derivative tables of Y for spline interpolation, per element */
	public static final float Y2[][] = {H.CS_Compt.Y2, He.CS_Compt.Y2, Li.CS_Compt.Y2, Be.CS_Compt.Y2, B.CS_Compt.Y2,
                                 C.CS_Compt.Y2, N.CS_Compt.Y2, O.CS_Compt.Y2, F.CS_Compt.Y2, Ne.CS_Compt.Y2,
                                 Na.CS_Compt.Y2, Mg.CS_Compt.Y2, Al.CS_Compt.Y2, Si.CS_Compt.Y2, P.CS_Compt.Y2,
                                 S.CS_Compt.Y2, Cl.CS_Compt.Y2, Ar.CS_Compt.Y2, K.CS_Compt.Y2, Ca.CS_Compt.Y2,
                                 Sc.CS_Compt.Y2, Ti.CS_Compt.Y2, V.CS_Compt.Y2, Cr.CS_Compt.Y2, Mn.CS_Compt.Y2,
                                 Fe.CS_Compt.Y2, Co.CS_Compt.Y2, Ni.CS_Compt.Y2, Cu.CS_Compt.Y2, Zn.CS_Compt.Y2,
                                 Ga.CS_Compt.Y2, Ge.CS_Compt.Y2, As.CS_Compt.Y2, Se.CS_Compt.Y2, Br.CS_Compt.Y2,
                                 Kr.CS_Compt.Y2, Rb.CS_Compt.Y2, Sr.CS_Compt.Y2, org.solnolix.xray.data.elements.Y.CS_Compt.Y2, Zr.CS_Compt.Y2,
                                 Nb.CS_Compt.Y2, Mo.CS_Compt.Y2, Tc.CS_Compt.Y2, Ru.CS_Compt.Y2, Rh.CS_Compt.Y2,
                                 Pd.CS_Compt.Y2, Ag.CS_Compt.Y2, Cd.CS_Compt.Y2, In.CS_Compt.Y2, Sn.CS_Compt.Y2,
                                 Sb.CS_Compt.Y2, Te.CS_Compt.Y2, I.CS_Compt.Y2, Xe.CS_Compt.Y2, Cs.CS_Compt.Y2,
                                 Ba.CS_Compt.Y2, La.CS_Compt.Y2, Ce.CS_Compt.Y2, Pr.CS_Compt.Y2, Nd.CS_Compt.Y2,
                                 Pm.CS_Compt.Y2, Sm.CS_Compt.Y2, Eu.CS_Compt.Y2, Gd.CS_Compt.Y2, Tb.CS_Compt.Y2,
                                 Dy.CS_Compt.Y2, Ho.CS_Compt.Y2, Er.CS_Compt.Y2, Tm.CS_Compt.Y2, Yb.CS_Compt.Y2,
                                 Lu.CS_Compt.Y2, Hf.CS_Compt.Y2, Ta.CS_Compt.Y2, W.CS_Compt.Y2, Re.CS_Compt.Y2,
                                 Os.CS_Compt.Y2, Ir.CS_Compt.Y2, Pt.CS_Compt.Y2, Au.CS_Compt.Y2, Hg.CS_Compt.Y2,
                                 Tl.CS_Compt.Y2, Pb.CS_Compt.Y2, Bi.CS_Compt.Y2, Po.CS_Compt.Y2, At.CS_Compt.Y2,
                                 Rn.CS_Compt.Y2, Fr.CS_Compt.Y2, Ra.CS_Compt.Y2, Ac.CS_Compt.Y2, Th.CS_Compt.Y2,
                                 Pa.CS_Compt.Y2, U.CS_Compt.Y2, Np.CS_Compt.Y2, Pu.CS_Compt.Y2, Am.CS_Compt.Y2,
                                 Cm.CS_Compt.Y2, Bk.CS_Compt.Y2, Cf.CS_Compt.Y2};

}
