package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.base.IBase;

/**
 * Atom 继承自 Scatterer
 * 保存元素符号、标识符和分数坐标，作为结构中的散射单元
 */
public class Atom extends org.solnolix.structure.structure.Scatterer {

	public static final String ATOM = "Atom";

	public static final String ATOMIC_NUMBER_TAG = "Z";



	/**
	 * 分别是所属的结构组件，元素符号，原子标识符，以及原子的分数坐标
	 *
	 * @param parentStructure 所属的结构组件
	 * @param symbol          原子的元素符号
	 * @param name            原子在结构中的标识符
	 * @param x               原子的分数坐标 x
	 * @param y               原子的分数坐标 y
	 * @param z               原子的分数坐标 z
	 */
	public Atom(StructureComponent parentStructure, String symbol, String name,
                double x, double y, double z) {
			super(parentStructure, symbol);
			setType("Atom");
			setLabel(name);
			setCoordinatesFractional(new Vector3D(x, y, z));
	}

	/**
	 * 仅设置了所属的结构组件，元素符号，以及原子的标识符
	 *
	 * @param parentCell 所属的结构组件
	 * @param symbol     原子的元素符号
	 * @param label      原子在结构中的标识符
	 */
	public Atom(StructureComponent parentCell, String symbol, String label) {
			this(parentCell, symbol, label, 0.0, 0.0, 0.0);
	}

	/**
	 * 仅设置了所属的结构组件，元素符号（同时用作标识符）
	 *
	 * @param parentCell 所属的结构组件
	 * @param symbol     原子的元素符号
	 */
	public Atom(StructureComponent parentCell, String symbol) {
			this(parentCell, symbol, symbol, 0.0, 0.0, 0.0);
	}

	/**
	 * 只设置了所属的结构组件，元素默认为 H
	 *
	 * @param parentStructure 所属的结构组件
	 */
	public Atom(StructureComponent parentStructure) {
			this(parentStructure, "H", "H", 0.0, 0.0, 0.0);
	}

	/**
	 * 由散射体创建 Atom 对象
	 *
	 * @param atom 要复制的散射体
	 */
	public Atom(Scatterer atom) {
			// Copies element, label, UID, occupancy and thermal factors, but not fractional
			// coordinates: the new atom stays at (0, 0, 0).
			this(atom.getParent(), atom.getElementSymbol(), atom.getLabel());
			setUID(atom.getUID());
			setOccupancy(atom.getOccupancy());
			setUFactorsMode(atom.getUFactorsMode());
			setIsoUFactor(atom.getIsoUFactor());
			AnisoUFactors u = atom.getAnisoUFactors();
			// The anisotropic factors are rebuilt as a new node owned by this atom, so later edits
			// to either atom do not touch the other. A null getAnisoUFactors() throws
			// NullPointerException here.
			setAnisoUFactors(new AnisoUFactors(this, u.getU11(), u.getU22(),u.getU33(),u.getU12(),u.getU13(),u.getU23()));
	}

	@Override
	public IBase copy() throws InstantiationException {
			// Unlike Atom(Scatterer), the copy keeps the fractional coordinates. It also keeps the
			// same parent and the same UID.
			Atom atom = new Atom(getParent(), getElementSymbol(), getLabel(),getXFract(), getYFract(), getZFract());
			atom.setUID(getUID());
			atom.setOccupancy(getOccupancy());
			atom.setUFactorsMode(getUFactorsMode());
			atom.setIsoUFactor(getIsoUFactor());
			AnisoUFactors u = getAnisoUFactors();
			atom.setAnisoUFactors(new AnisoUFactors(atom, u.getU11(), u.getU22(),u.getU33(),u.getU12(),u.getU13(),u.getU23()));
			return atom;
	}

	/**
	 * 重写获取类型的方法，返回原子的类型
	 *
	 * @return 原子的类型
	 */
	@Override
	public String getType() {
			// Always returns ATOM, whatever setType was given.
			return ATOM;
	}

	/**
	 * 获取该类在基类层次结构中的名称
	 *
	 * @return 基类名称
	 */
	public String getBaseClassName() {
			return ATOM;
	}

	/**
	 * 设置原子所属的结构组件，随后调用 getParentStructure()
	 * @param parent the parent to set
	 */
	@Override
	public void setParent(StructureComponent parent) {
			super.setParent(parent);
            getParentStructure();
	}

	/**
	 * 计算原子在正交系下的坐标，无所属结构时返回原点
	 *
	 * @return 原子在正交系下的坐标
	 */
	@Override
	public Vector3D getCoordinatesOrthogonal() {
            double xFract = getXFract();
            double yFract = getYFract();
            double zFract = getZFract();
            // Without a parent structure there is no cell to convert with, so the origin is
            // returned instead of null.
            if (getParentStructure() == null)
                return new Vector3D(0.0, 0.0, 0.0);
			else  return getParentStructure().computeOrthoCoordinates(xFract, yFract, zFract);
	}

	/**
	 * 返回原子的文本表示
	 *
	 * @return 原子的文本表示
	 */
	@Override
	public String toString() {
			return "atom symbol = "+this.getElementSymbol()+" label = "+this.getLabel();
	}
}
