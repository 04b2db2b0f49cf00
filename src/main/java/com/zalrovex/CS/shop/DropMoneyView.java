/*
 * Node for a dropped money effect with two named children, a money image and a dollar sign.
 * DropLabelCallback tweens it and OnDropDone hides it; copyFrom clones both children from a
 * template.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.Node;

public final class DropMoneyView extends Node {
	public DropMoneyView(Node parent) {
		super(parent);
	}

	Node dropMoney;

	private Node dropDollar;

	public final void copyFrom(DropMoneyView source) {
		super.copyFrom(source);
		{
			dropMoney = new Node(this);
			dropMoney.copyFrom(source.dropMoney);
			addChild(dropMoney);
		}

		{
			dropDollar = new Node(this);
			dropDollar.copyFrom(source.dropDollar);
			addChild(dropDollar);
		}
	}

	@Override
	protected final void loadContent() {
		super.loadContent();
		dropMoney = findChild("drop_money");
		dropDollar = findChild("drop_dollar");
	}
}
