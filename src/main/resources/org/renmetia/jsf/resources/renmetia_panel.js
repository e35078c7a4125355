/*
 * RenmeTia panel script: collapses and opens a panel on its toggle, and drags a movable panel
 * by its header.
 */
var org = window.org || {};
org.renmetia = org.renmetia || {};
org.renmetia.panel = org.renmetia.panel || {};

org.renmetia.panel.STATE_PREFIX = "_renmetia:panel:stateField_";

/**
 * toggle: the span that was clicked; openId, closeId: the spans shown while the panel is open or
 * closed; message: the text of the error raised when the panel's parts are not in the page.
 */
org.renmetia.panel.Panel = function(toggle, openId, closeId, message) {
	this.toggle = toggle;
	this.openId = openId;
	this.closeId = closeId;
	this.message = message;
};

org.renmetia.panel.Panel.prototype.process = function() {
	var openSpan = document.getElementById(this.openId);
	var closeSpan = document.getElementById(this.closeId);
	var panel = this.toggle.parentNode ? this.toggle.parentNode.parentNode : null;
	var bodies = [];
	for (var node = panel ? panel.firstChild : null; node; node = node.nextSibling) {
		var name = node.nodeType == 1 ? node.getAttribute("name") : null;
		if (name == "org.renmetia.panel.BODYTOP" || name == "org.renmetia.panel.BODYBOTTOM") {
			bodies.push(node);
		}
	}
	if (!openSpan || !closeSpan || bodies.length == 0) {
		throw new Error(this.message);
	}
	var close = openSpan.style.display != "none";
	openSpan.style.display = close ? "none" : "";
	closeSpan.style.display = close ? "" : "none";
	for (var i = 0; i < bodies.length; i++) {
		bodies[i].style.display = close ? "none" : "";
	}
	var field = document.getElementById(org.renmetia.panel.STATE_PREFIX + panel.id);
	if (field) {
		field.value = close ? "close" : "open";
	}
};

org.renmetia.panel.drag = null;

org.renmetia.panel.follow = function(event) {
	var drag = org.renmetia.panel.drag;
	if (drag) {
		drag.panel.style.left = (event.clientX - drag.x) + "px";
		drag.panel.style.top = (event.clientY - drag.y) + "px";
	}
};

/** Starts to move the panel of the header with the mouse, while its button is down. */
function panel_move(header, event) {
	var panel = header.parentNode;
	panel.style.position = "relative";
	org.renmetia.panel.drag = {
		panel: panel,
		x: event.clientX - (parseInt(panel.style.left, 10) || 0),
		y: event.clientY - (parseInt(panel.style.top, 10) || 0)
	};
	document.addEventListener("mousemove", org.renmetia.panel.follow, false);
	document.addEventListener("mouseup", panel_keep, false);
	if (event.preventDefault) {
		event.preventDefault();
	}
}

/** Leaves the panel of the header where it is. */
function panel_keep(header) {
	org.renmetia.panel.drag = null;
	document.removeEventListener("mousemove", org.renmetia.panel.follow, false);
	document.removeEventListener("mouseup", panel_keep, false);
}
