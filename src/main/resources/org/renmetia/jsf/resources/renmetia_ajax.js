/*
 * RenmeTia ajax script: an event of an element posts its form in the background, then the
 * re-rendered components and the view state from the answer replace their places in the page.
 */
var org = window.org || {};
org.renmetia = org.renmetia || {};

if (!org.renmetia.ajax) {
org.renmetia.ajax = {

	/** Hooks the event of options.element, now or, while the page loads, once it is there. */
	hook: function(options) {
		var element = document.getElementById(options.element);
		if (!element && document.readyState == "loading") {
			document.addEventListener("DOMContentLoaded", function() {
				org.renmetia.ajax.hook(options);
			}, false);
			return;
		}
		if (!element) {
			return;
		}
		var type = (options.event || "onchange").replace(/^on/, "");
		element.addEventListener(type, function(event) {
			if (type == "click" && event.preventDefault) {
				event.preventDefault();
			}
			org.renmetia.ajax.send(element, options);
		}, false);
	},

	send: function(element, options) {
		if (!options.executeWhen.call(element)) {
			return;
		}
		if (options.preJSFunction && window[options.preJSFunction](element) === false) {
			return;
		}
		var form = options.form ? document.getElementById(options.form) : element.form;
		var body = this.serialize(form, element, options.partial) + "&ajax_request=true&partial_submit="
			+ options.partial + "&ajax_source=" + encodeURIComponent(options.source);
		var undo = this.disable(element, options);
		var request = new XMLHttpRequest();
		request.open("POST", form.action, true);
		request.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
		request.onreadystatechange = function() {
			if (request.readyState != 4) {
				return;
			}
			if (request.status == 200 && request.responseXML) {
				org.renmetia.ajax.update(request.responseXML);
			}
			undo();
			if (options.postJSFunction) {
				window[options.postJSFunction](element);
			}
		};
		request.send(body);
	},

	/** The form's fields; with partial only the element's own field and the hidden fields. */
	serialize: function(form, element, partial) {
		var pairs = [];
		for (var i = 0; i < form.elements.length; i++) {
			var field = form.elements[i];
			var type = (field.type || "").toLowerCase();
			if (!field.name || field.disabled || /^(submit|button|image|reset|file)$/.test(type)
					|| ((type == "checkbox" || type == "radio") && !field.checked)
					|| (partial && field != element && type != "hidden")) {
				continue;
			}
			var values = [field.value];
			if (field.options && field.multiple) {
				values = [];
				for (var j = 0; j < field.options.length; j++) {
					if (field.options[j].selected) {
						values.push(field.options[j].value);
					}
				}
			}
			for (var k = 0; k < values.length; k++) {
				pairs.push(encodeURIComponent(field.name) + "=" + encodeURIComponent(values[k]));
			}
		}
		return pairs.join("&");
	},

	/** Disables and shows what the options name while the request runs; returns the undoing. */
	disable: function(element, options) {
		var disabled = [];
		var ids = options.disableComponents ? options.disableComponents.split(",") : [];
		for (var i = 0; i < ids.length; i++) {
			disabled.push(this.find(ids[i], options));
		}
		if (options.disableOnRequest) {
			disabled.push(element);
		}
		var states = [];
		for (var j = 0; j < disabled.length; j++) {
			states.push(disabled[j] ? disabled[j].disabled : false);
			if (disabled[j]) {
				disabled[j].disabled = true;
			}
		}
		var bar = options.loadingbarId ? this.find(options.loadingbarId, options) : null;
		var display = bar ? bar.style.display : null;
		var show = function() {
			bar.style.display = "";
		};
		var timer = null;
		if (bar && options.alarmThreshold > 0) {
			timer = setTimeout(show, options.alarmThreshold);
		} else if (bar) {
			show();
		}
		return function() {
			for (var k = 0; k < disabled.length; k++) {
				if (disabled[k]) {
					disabled[k].disabled = states[k];
				}
			}
			if (bar) {
				clearTimeout(timer);
				bar.style.display = display;
			}
		};
	},

	/** The element of the id, else of the id in the naming container of the ajax tag. */
	find: function(id, options) {
		id = id.replace(/^\s+|\s+$/g, "");
		return document.getElementById(id)
			|| document.getElementById(options.source.substring(0, options.source.lastIndexOf(":") + 1) + id);
	},

	/** Replaces each re-rendered element and each state field, then runs the new scripts. */
	update: function(xml) {
		var components = xml.getElementsByTagName("component");
		for (var i = 0; i < components.length; i++) {
			var old = document.getElementById(components[i].getAttribute("id"));
			if (!old) {
				continue;
			}
			var holder = document.createElement("div");
			holder.innerHTML = components[i].textContent;
			var scripts = holder.getElementsByTagName("script");
			var code = [];
			for (var s = 0; s < scripts.length; s++) {
				code.push(scripts[s]);
			}
			while (holder.firstChild) {
				old.parentNode.insertBefore(holder.firstChild, old);
			}
			old.parentNode.removeChild(old);
			for (var c = 0; c < code.length; c++) {
				this.run(code[c]);
			}
		}
		var states = xml.getElementsByTagName("state");
		for (var j = 0; j < states.length; j++) {
			var holder2 = document.createElement("div");
			holder2.innerHTML = states[j].textContent;
			var state = holder2.getElementsByTagName("input")[0];
			var fields = document.getElementsByName(state.getAttribute("name"));
			for (var f = 0; f < fields.length; f++) {
				fields[f].value = state.getAttribute("value");
			}
		}
	},

	run: function(script) {
		var src = script.getAttribute("src");
		if (src) {
			var loaded = document.getElementsByTagName("script");
			for (var i = 0; i < loaded.length; i++) {
				if (loaded[i] != script && loaded[i].getAttribute("src") == src) {
					return;
				}
			}
		}
		var copy = document.createElement("script");
		if (src) {
			copy.src = src;
		} else {
			copy.text = script.text;
		}
		script.parentNode.replaceChild(copy, script);
	}
};
}
