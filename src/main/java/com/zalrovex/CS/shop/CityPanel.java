/*
 * Node that holds a city's selection highlight and lock overlay. loadContent binds both children
 * by name, and copyFrom clones them from a template panel so that many cities share one layout.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.Node;

public final class CityPanel extends Node {
	public CityPanel(Node parent) {
		super(parent);
	}

	Node citySelect;

	Node cityLock;

	public final void copyFrom(CityPanel source) {
		super.copyFrom(source);
		{
			citySelect = new Node(this);
			citySelect.copyFrom(source.citySelect);
			addChild(citySelect);
		}

		{
			cityLock = new Node(this);
			cityLock.copyFrom(source.cityLock);
			addChild(cityLock);
		}

		touchable = source.touchable;
	}

	@Override
	protected final void loadContent() {
		super.loadContent();
		citySelect = findChild("city_select");
		cityLock = findChild("city_lock");
	}
}
