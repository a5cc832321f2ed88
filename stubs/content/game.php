[
  {"title": "Morning Song", "link": "http://127.0.0.1/morning-song.html", "image": "http://127.0.0.1/morning-song.png"},
  {"title": "River Dance", "link": "http://127.0.0.1/river-dance.html", "image": "http://127.0.0.1/river-dance.png"},
  {"title": "Night Drive", "link": "http://127.0.0.1/night-drive.html", "image": "http://127.0.0.1/night-drive.png"}
]
