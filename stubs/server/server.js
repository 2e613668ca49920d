// Replacement server: stands in for the app's six outside services on this machine, the video
// channel's data API (YouTube Data API v3 paths), the station's news site (WordPress REST posts),
// the radio host's now-playing API, the live TV URL service, the chat server (messages resource and
// socket.io 2 events) and the tweet search, plus the placeholder images and pages their data names.
// It works from the JSON files in data/ (see the README). Start: `node server.js` (PORT, default 8787).
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');
const crypto = require('crypto');

const PORT = parseInt(process.env.PORT, 10) || 8787;
const DATA = path.join(__dirname, 'data');
const load = (file) => JSON.parse(fs.readFileSync(path.join(DATA, file), 'utf8'));
const yt = load('youtube.json');
const news = load('news.json');
const radio = load('tracks.json');
const tv = load('tv.json');
const tweets = load('tweets.json');
const messages = load('messages.json').map((m) => Object.assign(m, { report_count: 0, is_media: false }));

const log = (line) => console.log(`${new Date().toISOString()} ${line}`);
const md5 = (s) => crypto.createHash('md5').update(String(s)).digest('hex');
// Data URLs that start with "/" are paths on this server: http://HOST/...
const abs = (host, u) => (typeof u === 'string' && u.startsWith('/') ? `http://${host}${u}` : u);
const slugify = (s) => s.toLowerCase().replace(/[^a-z0-9]+/g, '-').replace(/^-|-$/g, '');

function send(res, status, body, headers) {
  const raw = Buffer.isBuffer(body) || typeof body === 'string';
  res.writeHead(status, Object.assign({ 'Content-Type': raw ? 'text/html; charset=utf-8' : 'application/json; charset=utf-8' }, headers));
  res.end(raw ? body : JSON.stringify(body));
}

// ---- 1. Video channel data API (/youtube/v3/) ----
const channelTitle = (id) => (yt.channels.find((c) => c.id === id) || { title: '' }).title;
const video = (id) => yt.videos.find((v) => v.id === id);

function thumbnails(host, videoId) {
  const t = (name, width, height) => ({ url: `http://${host}/img/vi/${videoId}/${name}.png`, width, height });
  return { default: t('default', 120, 90), medium: t('mqdefault', 320, 180), high: t('hqdefault', 480, 360), maxres: t('maxresdefault', 1280, 720) };
}

function videoSnippet(host, v) {
  return { publishedAt: v.publishedAt, channelId: v.channelId, title: v.title, description: v.description,
    thumbnails: thumbnails(host, v.id), channelTitle: channelTitle(v.channelId) };
}

function ytError(res, code, reason, message, location) {
  send(res, code, { error: { code, message, errors: [{ message, domain: 'youtube.parameter', reason, location, locationType: 'parameter' }] } });
}

// Answers one page of list; page tokens are opaque (base64url of "offset:N").
function ytPage(res, q, kind, list, toItem) {
  const max = Math.min(50, q.maxResults ? parseInt(q.maxResults, 10) : 5);
  const token = (n) => Buffer.from(`offset:${n}`).toString('base64url');
  let start = 0;
  if (q.pageToken) {
    const m = /^offset:(\d+)$/.exec(Buffer.from(q.pageToken, 'base64url').toString());
    if (!m || +m[1] >= list.length) return ytError(res, 400, 'invalidPageToken', 'The request specifies an invalid page token.', 'pageToken');
    start = +m[1];
  }
  const body = { kind: `youtube#${kind}ListResponse`, etag: '' };
  if (start + max < list.length) body.nextPageToken = token(start + max);
  if (start > 0) body.prevPageToken = token(Math.max(0, start - max));
  body.pageInfo = { totalResults: list.length, resultsPerPage: max };
  body.items = list.slice(start, start + max).map(toItem);
  body.etag = md5(JSON.stringify(body));
  send(res, 200, body);
}

function youtube(res, host, route, q) {
  if (route === 'playlists') {
    const list = yt.playlists.filter((pl) => pl.channelId === q.channelId);
    return ytPage(res, q, 'playlist', list, (pl) => ({ kind: 'youtube#playlist', etag: md5(`playlist ${pl.id}`), id: pl.id,
      snippet: { publishedAt: pl.publishedAt, channelId: pl.channelId, title: pl.title, description: pl.description,
        thumbnails: thumbnails(host, pl.videos[0]), channelTitle: channelTitle(pl.channelId) } }));
  }
  if (route === 'playlistItems') {
    const pl = yt.playlists.find((p) => p.id === q.playlistId);
    if (!pl) return ytError(res, 404, 'playlistNotFound', "The playlist identified with the request's playlistId parameter cannot be found.", 'playlistId');
    const list = pl.videos.map((id, position) => ({ v: video(id), position }));
    return ytPage(res, q, 'playlistItem', list, ({ v, position }) => {
      const id = Buffer.from(`${pl.id}.${v.id}`).toString('base64url');
      const snippet = Object.assign(videoSnippet(host, v), { channelId: pl.channelId, channelTitle: channelTitle(pl.channelId),
        playlistId: pl.id, position, resourceId: { kind: 'youtube#video', videoId: v.id } });
      return { kind: 'youtube#playlistItem', etag: md5(`item ${id}`), id, snippet };
    });
  }
  if (route === 'search') {
    let list;
    if (q.relatedToVideoId) {
      // Videos of any channel that share a playlist with the given one.
      const ids = new Set();
      yt.playlists.filter((pl) => pl.videos.includes(q.relatedToVideoId)).forEach((pl) => pl.videos.forEach((id) => ids.add(id)));
      ids.delete(q.relatedToVideoId);
      list = [...ids].map(video);
    } else {
      list = yt.videos.filter((v) => v.channelId === q.channelId);
    }
    list.sort((a, b) => b.publishedAt.localeCompare(a.publishedAt));
    return ytPage(res, q, 'search', list, (v) => ({ kind: 'youtube#searchResult', etag: md5(`search ${v.id}`),
      id: { kind: 'youtube#video', videoId: v.id }, snippet: videoSnippet(host, v) }));
  }
  notFound(res);
}

// ---- 2. News site (/wp-json/wp/v2/posts) ----
function newsPost(host, p, embed) {
  const media = p.image === false ? 0 : p.id + 1000;
  const out = { id: p.id, date: p.date, slug: p.slug, type: 'post', link: `http://${host}/${p.slug}/`,
    title: { rendered: p.title }, content: { rendered: p.content, protected: false }, featured_media: media,
    video_url: abs(host, p.video_url), count_viewed: p.count_viewed };
  if (embed) {
    const size = (width, height) => ({ source_url: `http://${host}/img/news/${p.slug}.png`, width, height });
    out._embedded = { author: [{ id: p.author, name: news.authors[p.author] }] };
    if (media) out._embedded['wp:featuredmedia'] = [{ id: media, media_details: { sizes: { full: size(1200, 675), thumbnail: size(150, 150) } } }];
  }
  return out;
}

function posts(res, host, q) {
  const perPage = Math.min(100, parseInt(q.per_page, 10) || 10);
  const page = parseInt(q.page, 10) || 1;
  const all = news.posts.slice().sort((a, b) => b.date.localeCompare(a.date));
  const pages = Math.ceil(all.length / perPage);
  if (page > Math.max(1, pages)) {
    return send(res, 400, { code: 'rest_post_invalid_page_number',
      message: 'The page number requested is larger than the number of pages available.', data: { status: 400 } });
  }
  const body = all.slice((page - 1) * perPage, page * perPage).map((p) => newsPost(host, p, '_embed' in q));
  send(res, 200, body, { 'X-WP-Total': String(all.length), 'X-WP-TotalPages': String(pages) });
}

// ---- 3. Now-playing API (/radioking/track/) ----
// The schedule loops from the epoch; all times in whole seconds.
const epoch = Date.parse(radio.epoch) / 1000;
const cycle = radio.tracks.reduce((sum, t) => sum + t.duration, 0);
const utc = (s) => new Date(s * 1000).toISOString().slice(0, 19);

// The current track then the ones before it, n in all.
function lastTracks(host, n) {
  const elapsed = Math.floor(Date.now() / 1000) - epoch;
  let pos = ((elapsed % cycle) + cycle) % cycle;
  let i = 0;
  while (pos >= radio.tracks[i].duration) pos -= radio.tracks[i++].duration;
  let start = epoch + elapsed - pos;
  const out = [];
  while (out.length < n) {
    const t = radio.tracks[i];
    out.push({ title: t.title, artist: t.artist, album: t.album, cover: `http://${host}/img/covers/${slugify(t.title)}.png`,
      buy_link: t.buy_link || null, started_at: utc(start), end_at: utc(start + t.duration), duration: t.duration });
    i = (i + radio.tracks.length - 1) % radio.tracks.length;
    start -= radio.tracks[i].duration;
  }
  return out;
}

// ---- 6. Tweet search (/twitter/1.1/search/tweets.json) ----
// Terms joined by OR: a word, #tag, @name (mention or author) or "quoted phrase", case-insensitive.
function matches(tweet, term) {
  const text = tweet.text.toLowerCase();
  term = term.toLowerCase();
  if (term.startsWith('"')) return text.includes(term.replace(/"/g, ''));
  if (term.startsWith('@') && tweet.user.screen_name.toLowerCase() === term.slice(1)) return true;
  return new RegExp(`(^|\\W)${term.replace(/[.*+?^${}()|[\]\\]/g, '\\$&')}(?!\\w)`).test(text);
}

function twitterDate(iso) {
  const [day, date, month, year, time] = new Date(iso).toUTCString().replace(',', '').split(' ');
  return `${day} ${month} ${date} ${time} +0000 ${year}`;
}

function searchTweets(res, host, q) {
  const query = q.q || '';
  const terms = (query.match(/"[^"]*"|\S+/g) || []).filter((t) => t !== 'OR');
  const count = Math.min(100, parseInt(q.count, 10) || 15);
  const statuses = tweets.filter((t) => terms.some((term) => matches(t, term)))
    .sort((a, b) => b.created_at.localeCompare(a.created_at)).slice(0, count)
    .map((t) => ({ created_at: twitterDate(t.created_at), id: t.id, id_str: String(t.id), text: t.text,
      user: Object.assign({}, t.user, { profile_image_url_https: `http://${host}/img/avatars/${t.user.screen_name}.png` }) }));
  send(res, 200, { statuses, search_metadata: { count, query } });
}

// ---- 7. Placeholder images: a 32x32 RGB PNG of one colour taken from the path's hash ----
const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
  for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1;
  return n >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function chunk(type, data) {
  const body = Buffer.concat([Buffer.from(type, 'ascii'), data]);
  const out = Buffer.alloc(body.length + 8);
  out.writeUInt32BE(data.length, 0);
  body.copy(out, 4);
  out.writeUInt32BE(crc32(body), body.length + 4);
  return out;
}
function png(rgb, size = 32) {
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr[8] = 8; // bit depth
  ihdr[9] = 2; // colour type RGB; compression, filter and interlace stay 0
  const row = Buffer.concat([Buffer.from([0]), ...Array(size).fill(rgb)]);
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

// ---- Routing ----
function notFound(res) {
  send(res, 404, { code: 'not_found', message: 'No such resource.' });
}

function handle(req, res) {
  const url = new URL(req.url, 'http://localhost');
  const p = url.pathname;
  const q = Object.fromEntries(url.searchParams);
  const host = req.headers.host || `127.0.0.1:${PORT}`;
  let m;
  if (req.method !== 'GET') return notFound(res);
  if ((m = /^\/youtube\/v3\/(\w+)$/.exec(p))) return youtube(res, host, m[1], q);
  if (p === '/wp-json/wp/v2/posts') return posts(res, host, q);
  if (p === '/radioking/track/current') return send(res, 200, lastTracks(host, 1)[0]);
  if (p === '/radioking/track/last') return send(res, 200, lastTracks(host, parseInt(q.limit, 10) || 10));
  if (p === '/tv/urls') return send(res, 200, { hd: abs(host, tv.hd), sd: abs(host, tv.sd) });
  if (p === '/chat/messages') {
    const limit = parseInt(q.limit, 10) || 50;
    return send(res, 200, messages.slice(-limit).map((msg) => Object.assign({}, msg, { user_photo: abs(host, msg.user_photo) })));
  }
  if (p === '/twitter/1.1/search/tweets.json') return searchTweets(res, host, q);
  if (/^\/img\/.+\.png$/.test(p)) return send(res, 200, png(Buffer.from(md5(p).slice(0, 6), 'hex')), { 'Content-Type': 'image/png' });
  if ((m = /^\/pages\/([a-z]+\.html)$/.exec(p))) {
    return fs.readFile(path.join(DATA, 'pages', m[1]), (err, html) => (err ? notFound(res) : send(res, 200, html)));
  }
  notFound(res);
}

const server = http.createServer((req, res) => {
  res.on('finish', () => log(`${req.method} ${req.url} ${res.statusCode}`));
  handle(req, res);
});

// ---- 5. Chat socket.io events (path /socket.io) ----
const io = require('socket.io')(server, { serveClient: false });
const present = new Set();
const colors = {};
messages.forEach((msg) => { colors[msg.sender_id] = msg.color; });
// A colour per sender, given at first sight from the sender id's hash.
const colorOf = (sender) => colors[sender] || (colors[sender] = `#${md5(sender).slice(0, 6).toUpperCase()}`);

io.on('connection', (socket) => {
  log(`socket ${socket.id} connected`);
  socket.on('join chat', (d) => {
    present.add(d && d.sender_id);
    log(`socket ${socket.id} join chat ${d && d.sender_id} (${present.size} present)`);
  });
  // Read in a middleware, as the packet arrives: socket.io 2.5 drops an event whose dispatch comes
  // after a disconnect read in the same tick, as when a client leaves and disconnects at once.
  socket.use(([event, d], next) => {
    if (event === 'leave chat') {
      present.delete(d && d.sender_id);
      log(`socket ${socket.id} leave chat ${d && d.sender_id} (${present.size} present)`);
    }
    next();
  });
  socket.on('msg', (d) => {
    const msg = { _id: crypto.randomBytes(12).toString('hex'), created_at: new Date().toISOString(), username: d.username,
      text: d.text, color: colorOf(d.sender_id), user_photo: d.user_photo || null, report_count: 0, sender_id: d.sender_id, is_media: false };
    messages.push(msg);
    log(`socket ${socket.id} msg ${msg._id} from ${msg.sender_id}`);
    socket.broadcast.emit('msg', msg);
  });
  socket.on('disconnect', () => log(`socket ${socket.id} disconnected`));
});

server.listen(PORT, '127.0.0.1', () => log(`replacement server on http://127.0.0.1:${PORT}`));
