#!/usr/bin/env bash
# Starts the chat's XMPP server (Debian's prosody) for the app's build and tests: on 127.0.0.1:5226
# (Url.XMPP_SERVER_PORT), for the domain XMPP_HOST (Url.XMPP_SERVER_HOST, "localhost" when
# babylon.host is localhost:port), no TLS, plain auth. Each seeded (user id, kid) pair of
# stubs/seed.json gets an account "<user id>,<kid>" (kid 0 for a teacher) with the user's
# identityKey as password, as /token gives them. Does nothing if the port already answers.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=5226
HOST=${XMPP_HOST:-localhost}
XDIR=${XMPP_DIR:-${TMPDIR:-/tmp}/babylon-prosody}
up() { (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null; }
up && exit 0
command -v prosody > /dev/null || { apt-get update -qq && apt-get install -y -qq prosody > /dev/null; }
rm -rf "$XDIR/data"
mkdir -p "$XDIR/data" "$XDIR/plugins" "$XDIR/certs"
# Smack 3.2.1 names a stream error after its last child element; the app tells a conflict by the
# text "stream:error (conflict)", so the conflict goes out without its <text/>.
cat > "$XDIR/plugins/mod_plain_conflict.lua" <<'EOF'
module:hook("authentication-success", function(event)
	local session = event.session;
	local close = session.close;
	session.close = function(s, reason, ...)
		if type(reason) == "table" and reason.condition == "conflict" then reason = "conflict"; end
		return close(s, reason, ...);
	end
end);
EOF
cat > "$XDIR/prosody.cfg.lua" <<EOF
pidfile = "$XDIR/prosody.pid"
data_path = "$XDIR/data"
run_as_root = true
log = { info = "$XDIR/prosody.log" }
plugin_paths = { "$XDIR/plugins" }
modules_enabled = { "roster", "saslauth", "disco", "offline", "ping", "posix", "plain_conflict" }
modules_disabled = { "s2s", "tls" }
c2s_ports = { $PORT }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = {}
http_ports = {}
https_ports = {}
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
c2s_stanza_size_limit = 10*1024*1024
VirtualHost "$HOST"
EOF
CFG="$XDIR/prosody.cfg.lua"
lua5.4 -e 'package.path = "/usr/lib/prosody/?.lua;" .. package.path
	package.cpath = "/usr/lib/prosody/?.so;" .. package.cpath
	local seed = require "util.json".decode(io.open("stubs/seed.json"):read("a"))
	local keys = {}
	for _, u in ipairs(seed.users) do
		keys[u.id] = u.identityKey
		for _, r in ipairs(u.roles) do if r == "teacher" then print(u.id .. ",0 " .. u.identityKey) end end
	end
	for _, k in ipairs(seed.kids) do print(k.parent .. "," .. k.id .. " " .. keys[k.parent]) end' |
while read -r user pwd; do
	prosodyctl --config "$CFG" register "$user" "$HOST" "$pwd"
done
setsid prosody --config "$CFG" -F < /dev/null > "$XDIR/out.log" 2>&1 &
for i in $(seq 100); do up && exit 0; sleep 0.1; done
echo "prosody did not start, see $XDIR" >&2
exit 1
